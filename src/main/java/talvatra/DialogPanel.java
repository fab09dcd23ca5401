package talvatra;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Base class for dialog contents.
 *
 */
public abstract class DialogPanel {

  private Window window;
  private String title;
  private int resultCode;
  private boolean enabledFlag = true;
  private boolean initialized;
  /**
   * Lazily created by getListeners, so it may stay null until first asked for.
   */
  private WindowBounds listeners;

  /**
   * Returns the component used by the dialog.
   *
   * @return the top-level component of the dialog's hierarchy
   */
  public abstract JComponent createComponent();

  /**
   * Called once from {@link #initialize()} before the Escape key handler is registered.
   */

  protected abstract void addKeyBindings();

  /**
   * Must be constructed on the event dispatch thread.
   */
  protected DialogPanel() {
    EdtCheck.assertEventThread();
  }

  /**
   * Returns the title of the dialog.
   *
   * @return the title
   */
  public final String getTitle() {
    return title;
  }

  /**
   * Sets the title of the dialog.
   *
   * @param title the title
   */
  public final void setTitle(String title) {
    this.title = title;
  }

  /**
   * Returns the result code of the dialog.
   *
   * @return the result code
   */
  public int getResultCode() {
    return resultCode;
  }

  /**
   * Tells whether the dialog should be enabled or not.
   *
   * @see #setEnabledFlag(boolean) 
   */
  public boolean isEnabledFlag() {
    return enabledFlag;
  }

  /**
   * Enables or disables the dialog. (Defaults to <code>true</code>.)
   *
   * @param enabled <code>false</code> to disable the dialog, <code>true</code> to enable it
   */
  public void setEnabledFlag(boolean enabled) {
    this.enabledFlag = enabled;
  }

  /**
   * Returns the listeners object, creating it on first access.
   *
   * @see #setListeners(WindowBounds)
   */
  public WindowBounds getListeners() {
    if (listeners == null) {
      listeners = new WindowBounds();
    }
    return listeners;
  }

  /**
   * Sets the listeners object.
   *
   * @param listeners the listeners
   */
  public void setListeners(WindowBounds listeners) {
    this.listeners = listeners;
  }

  protected Window getWindow() {
    return window;
  }

  void setWindow(Window window) {
    this.window = window;
  }

  /**
   * Runs setup at most once; later calls return at once. Subclass key bindings come first, then
   * Escape.
   */
  public final void initialize() {
    EdtCheck.assertEventThread();

    if (initialized) {
      return;
    }

    addKeyBindings();

    // register the Escape key handler
    OwnerActionListener action = new OwnerActionListener(this);
    // createComponent is called again here, so it should return the same component each time for
    // the binding to reach the shown one.
    createComponent().registerKeyboardAction(action,
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

    // Set only after both bindings succeed, so an exception leaves the panel retryable.
    initialized = true;
  }

  /**
   * Returns the default button of the dialog.
   *
   * @return <code>null</code> by default
   */
  public JButton getDefaultButton() {
    return null;
  }

  /**
   * Notifies the dialog that it is shown; resets the result code to 0.
   */
  protected void onShow() {
    EdtCheck.assertEventThread();   // beware Event threading issues
    resultCode = 0;
  }

  /**
   * Notifies the dialog that it was removed from the screen.
   */

  protected void onHide() {
    EdtCheck.assertEventThread();

  }

  /**
   * Sets the result code and passes it on to the enclosing dialog pane adapter.
   *
   * @param resultCode the result code
   */
  protected void setResultCode(int resultCode) {
    EdtCheck.assertEventThread();   // beware Event threading issues
    this.resultCode = resultCode;
    // The component must sit inside a DialogPaneAdapter, or this throws after the code is already
    // stored.
    findPaneAdapter().handleResult();
  }

  /**
   * Closes the dialog from outside by calling <code>{@link #setResultCode setResultCode}(0)</code>.
   */
  public void close() {
    // Result code zero also closes the dialog through the pane adapter.
    setResultCode(0);
  }

  // The form DialogActionListener calls: closes with the given result code.
  public void close(int resultCode) {
    setResultCode(resultCode);
  }

  /**
   * Walks up the parents from the content component to the nearest adapter.
   */
  private DialogPaneAdapter findPaneAdapter() {
    for (Container next = createComponent().getParent(); next != null; next = next.getParent()) {
      if (next instanceof DialogPaneAdapter) {
        return (DialogPaneAdapter) next;
      }
    }
    throw new IllegalStateException(this + " not within a QDialogPaneAdapter");
  }

  
}
