package talvatra;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;

/**
 * Action bound to a dockable frame which is notified whenever the frame changes.
 */
abstract class DockableFrameAction extends ConfirmableAction implements com.jidesoft.docking.event.DockableFrameListener {

    private final com.jidesoft.docking.DockableFrame frame;

    /**
     * Is invoked whenever the status of the frame was modified.
     *
     * @param frame Frame which has been modified.
     */
    protected abstract void onFrameChanged(com.jidesoft.docking.DockableFrame frame);

    /**
     * Perform the action.
     *
     * @param frame Frame on which the action should be performed.
     */
    protected abstract void onPerform(com.jidesoft.docking.DockableFrame frame);

    /**
     * The listener is registered before the first onFrameChanged, so no change is missed between
     * the two. onFrameChanged runs while the subclass is still under construction, so subclass
     * fields are not yet assigned.
     */
    protected DockableFrameAction(com.jidesoft.docking.DockableFrame frame) {
        this.frame = frame;
        frame.addDockableFrameListener(this);

        // Initialize after the frame listener has been registered
        onFrameChanged(frame);
    }

    /**
     * Is invoked by {@link #actionPerformed(java.awt.event.ActionEvent)}.
     */
    public final void run() {
        onPerform(this.frame);
    }

    public final void dockableFrameAdded(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameAutohidden(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameAutohideShowing(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameDeactivated(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameDocked(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameFloating(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameHidden(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameMaximized(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameRemoved(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameRestored(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameShown(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameTabHidden(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameTabShown(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

    public final void dockableFrameActivated(DockableFrameEvent dockableFrameEvent) {
        onFrameChanged(this.frame);
    }

}
