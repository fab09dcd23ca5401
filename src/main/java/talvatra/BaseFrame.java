/*
 * Base for top-level frames kept in a WindowRegistry. The constructor requires the registry and
 * installs a window listener and the dialog icon. register may store bounds before the frame is
 * shown, and addNotify then places the frame with the registry's free bounds and marks it shown.
 * onFirstShow builds the bordered content pane from an optional header and the content, and adds
 * the menu bar. Title changes are reported to the registry, and the close handler, set through the
 * static accessors, is cleared when the frame is disposed.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.border.EmptyBorder;

/**
 * Base class for top-level application frames.
 */
public abstract class BaseFrame extends PersistentFrame {
  private final WindowRegistry controller;
  private WindowBounds restoreHandler;
  private boolean shown;
  private WindowMenuBuilder closeHandler;

  protected abstract JComponent createContent();

  protected abstract JMenuBar createMenuBar();

  protected abstract JComponent createHeader();

  static void runPersist(BaseFrame frame) {
    frame.unregister();
  }

  static WindowMenuBuilder getCloseHandler(BaseFrame frame) {
    return frame.closeHandler;
  }

  static void setCloseHandler(BaseFrame frame, WindowMenuBuilder closeHandler) {
    frame.closeHandler = closeHandler;
  }

  protected BaseFrame(final WindowRegistry controller) {
    super();

    this.controller = Guard.requireNonNull(controller);

    addWindowListener(new WindowStateListener(this));
    setIconImage(MessageDialogs.getDialogImage());
  }

  protected void initialize() {
    initializeOnce();
  }

  protected void onFirstShow() {
    final FormLayoutBuilder layoutBuilder = new FormLayoutBuilder();
    layoutContent(layoutBuilder);

    final JComponent contentPane = layoutBuilder.getContainer();
    // The frame insets become an empty border, so the content keeps that margin from the window
    // edge.
    contentPane.setBorder(new EmptyBorder(DialogSpaces.getCurrent().getFrameInsets()));
    setContentPane(contentPane);

    setJMenuBar(createMenuBar());
  }

  public final synchronized void setIconImage(Image image) {
    super.setIconImage(image);
  }

  public void addNotify() {
    super.addNotify();

    // This runs only when register supplied bounds. The registry picks free bounds for the initial
    // size, and restoreBounds applies them.
    if (restoreHandler != null) {
      final Dimension defaultSize = getInitialSize();
      restoreBounds(restoreHandler, controller.findFreeBounds(defaultSize, this));
    }

    // From here on register's condition check fails.
    shown = true;

    applySize(getPreferredSize());
  }

  public void setTitle(final String title) {
    super.setTitle(title);
    controller.updateTitle();
  }

  protected void onDisposed() {
    super.onDisposed();
    // A close handler must have been set before disposal, because this call does not check for
    // null the way cancelPending does.
    closeHandler.clear();
  }

  protected Dimension getInitialSize() {
    return getPreferredSize();
  }

  /**
   * This must be called before addNotify, because the condition rejects a frame that was already
   * shown.
   */
  public final void register(final WindowBounds restoreHandler) {
    Guard.checkCondition(!shown);
    this.restoreHandler = restoreHandler;
  }

  public WindowRegistry getController() {
    return controller;
  }

  /**
   * There is one resizable column. The header, when present, takes a plain row followed by a
   * related gap, and the content takes the resizable row so it absorbs extra height.
   */
  protected void layoutContent(final FormLayoutBuilder layoutBuilder) {
    final JComponent header = createHeader();
    final JComponent content = createContent();

    layoutBuilder.nextResizeColumnIndex();
    if (header != null) {
      layoutBuilder.add(header, layoutBuilder.nextRowIndex(), 0);
      layoutBuilder.nextRelatedRowIndex();
    }
    layoutBuilder.add(content, layoutBuilder.nextResizeRowIndex(), 0);
  }

  public MenuContributor createEventHandler() {
    return new WindowMenuHandler(this);
  }

  /**
   * This does nothing until setCloseHandler has supplied a handler.
   */
  void cancelPending() {
    if (closeHandler == null) {
      return;
    }

    closeHandler.rebuild();
  }

  private void unregister() {
    controller.updateTitle();
  }
}
