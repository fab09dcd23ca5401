/*
 * Base for frame contents: subclasses supply the content, the menu bar and the tool bar, and the
 * static show builds a frame through Options, registers its bounds and makes it visible.
 * setController accepts one non-null controller and may be called only once. It also points the
 * displayer at the frame's registered window, so the displayer's show and toFront throw until
 * then. The onOpen, onHide, onSave and onClose hooks forward to the controller and need it set.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public abstract class AbstractFrameContent
{
  protected abstract JComponent createContent();

  protected abstract JMenuBar createMenuBar();

  protected abstract JComponent createToolBar();

  public static void show(final AbstractFrameContent content, final WindowBounds bounds, final Options options)
  {
    final BaseFrame frame = options.createResult(content);
    frame.register(bounds);
    frame.setVisible(true);
    // In debug mode the event-thread check runs only after the frame is already visible.
    if (!DebugDump.isNotDebugMode())
    {
      EdtCheck.check();
    }
  }

  private final DelegatingDialogDisplayer displayer = new DelegatingDialogDisplayer();

  private ProgressCallback controller;

  protected AbstractFrameContent()
  {
  }

  public ActionSource getDisplayer()
  {
    return this.displayer;
  }

  protected final boolean hasController()
  {
    return this.controller != null;
  }

  protected final BaseFrame getDialog()
  {
    Guard.requireNonNull(this.controller);
    return this.controller.getResult();
  }

  final void setController(final ProgressCallback controller)
  {
    Guard.requireNonNull(controller);
    Guard.checkCondition(this.controller == null);
    this.controller = controller;
    this.displayer.setDelegate(WindowManager.INSTANCE.registerFrame(controller.getResult()));
  }

  protected void onOpen()
  {
    this.controller.onBegin();
  }

  protected void onHide()
  {
    this.controller.onEnd();
  }

  protected void onSave() throws CancelException
  {
    this.controller.onFailure();
  }

  protected void onClose()
  {
    this.controller.onCancel();
  }

  /**
   * Called before closing.
   *
   * @param cancelable whether the implementation may ask the user and refuse closing.
   * @return true if it is ok to close the window.
   */
  protected boolean canClose(final boolean cancelable)
  {
    return true;
  }

  public String toString()
  {
    return this.getClass().toString();
  }
}
