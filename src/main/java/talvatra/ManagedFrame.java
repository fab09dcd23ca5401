package talvatra;

import java.awt.AWTEvent;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A frame that shows a dialog panel. Closing the frame cancels the panel; once the panel has its
 * result the frame hides and closeWindow runs.
 */
public class ManagedFrame extends JFrame {
    private final DialogPanel presenter;

    public ManagedFrame(DialogPanel presenter, Image image) {
        this.presenter = Guard.requireNonNull(presenter);
        setIconImage(image);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setContentPane(new DialogPaneAdapter(this));
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK);

        presenter.setWindow(this);
        presenter.initialize();
        getContentPane().add(presenter.createComponent());
        getRootPane().setDefaultButton(presenter.getDefaultButton());
    }

    public DialogPanel getPresenter() {
        return presenter;
    }

    /**
     * Takes title, resizability and size from the panel, and its stored bounds or a centered
     * position, before the frame is shown.
     */
    public void refreshContent() {
        setTitle(presenter.getTitle());
        setResizable(presenter.isEnabledFlag());
        pack();

        Rectangle bounds = presenter.getListeners().getBoundsWithinScreen();
        if (bounds != null) {
            setBounds(bounds);
        } else {
            setLocationRelativeTo(null);
        }
        presenter.onShow();
    }

    protected void closeWindow() throws CancelException {
        presenter.onHide();
    }

    protected void processWindowEvent(WindowEvent event) {
        if (event.getID() == WindowEvent.WINDOW_CLOSING) {
            presenter.close();
        }
        super.processWindowEvent(event);
    }

    protected void processComponentEvent(ComponentEvent event) {
        if (event.getID() == ComponentEvent.COMPONENT_HIDDEN) {
            try {
                closeWindow();
            } catch (CancelException e) {
                // a cancelled close keeps the frame on screen
                setVisible(true);
            }
        }
        super.processComponentEvent(event);
    }
}
