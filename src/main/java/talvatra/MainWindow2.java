/*
 * Frame that takes its content, menu bar, header toolbar, lifecycle hooks and close check from an
 * AbstractFrameContent controller, and registers itself with that controller. The ProgressCallback
 * methods call the View2 versions of the lifecycle steps through super: begin maps to first show,
 * end to opened, failure to close, and cancel to disposed. The overrides below forward those same
 * steps to the controller.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public class MainWindow2 extends View2 implements ProgressCallback {

    private final AbstractFrameContent controller;

    public MainWindow2(AbstractFrameContent controller, WindowRegistry closeListener) {
        super(closeListener);

        this.controller = Guard.requireNonNull(controller);

        // The controller receives its back reference while this frame is still being constructed.
        this.controller.setController(this);
    }

    protected JComponent createContent() {
        return controller.createContent();
    }

    protected JMenuBar createMenuBar() {
        return controller.createMenuBar();
    }

    protected JComponent createHeader() {
        return controller.createToolBar();
    }

    public BaseFrame getResult() {
        return this;
    }

    public void onBegin() {
        // Calls the View2 onFirstShow and bypasses the override below, which calls
        // controller.onOpen.
        super.onFirstShow();
    }

    public void onEnd() {
        super.onOpened();
    }

    public void onFailure() throws CancelException {
        super.doClose();
    }

    public void onCancel() {
        super.onDisposed();
    }

    protected void onFirstShow() {
        controller.onOpen();
    }

    /**
     * Opening is forwarded to controller.onHide.
     */
    protected void onOpened() {
        controller.onHide();
    }

    /**
     * Closing saves through the controller. A CancelException can stop the close.
     */
    protected void doClose() throws CancelException {
        controller.onSave();
    }

    protected void onDisposed() {
        controller.onClose();
    }

    public boolean canClose(boolean save) {
        return controller.canClose(save);
    }

    public AbstractFrameContent getContent() {
        return controller;
    }
}
