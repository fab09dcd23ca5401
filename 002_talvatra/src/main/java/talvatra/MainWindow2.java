package talvatra;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * Window that hands its content and lifecycle to a controller. The controller is linked back to
 * the window in the constructor.
 */
public class MainWindow2 extends View2 implements ManagedWindow {

    private final AbstractFrameContent controller;

    public MainWindow2(AbstractFrameContent controller, WindowCloseHandler closeListener) {
        super(closeListener);

        // Fails fast on a null controller, before setController is called.
        this.controller = (AbstractFrameContent) Guard.requireNonNull(controller);

        this.controller.setController(this);
    }

    protected JComponent createContentPane() {
        return controller.createContent();
    }

    protected JMenuBar createMenuBar() {
        return controller.createMenuBar();
    }

    protected JComponent createToolBar() {
        return controller.createToolBar();
    }

    public BaseFrame asWindow() {
        return this;
    }

    /**
     * The public methods call the base lifecycle, which in turn calls the overrides below that
     * forward to the controller.
     */
    public void showWindow() {
        super.onShow();
    }

    public void hideWindow() {
        super.onHide();
    }

    public void closeWindow() throws WindowCloseException {
        super.onClose();
    }

    public void disposeWindow() {
        super.onDispose();
    }

    protected void onShow() {
        controller.onOpen();
    }

    protected void onHide() {
        controller.onHide();
    }

    /**
     * Closing saves through the controller. A WindowCloseException can stop the close.
     */
    protected void onClose() throws WindowCloseException {
        controller.onSave();
    }

    /**
     * Dispose calls the controller's onClose.
     */
    protected void onDispose() {
        controller.onClose();
    }

    public boolean canClose(boolean save) {
        return controller.canClose(save);
    }

    public AbstractFrameContent getController() {
        return controller;
    }
}
