/*
 * Holds a busy flag for a button and restores the button on reset: the owner is marked inactive,
 * and the button is enabled again with its icon removed.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

final class ButtonStateHandler implements CheckableSource {
    private final JButton button;
    private final IconHolder owner;
    private boolean busy;

    public ButtonStateHandler(JButton button, IconHolder owner) {
        this.button = button;
        this.owner = owner;
    }

    public void reset() {
        // Swing components must be changed on the event dispatch thread, so a call from any other
        // thread queues a ButtonResetTask there and returns without changing anything.
        if (!SwingUtilities.isEventDispatchThread()) {
            EdtCheck.runLaterOnEdt(new ButtonResetTask(ButtonStateHandler.this));

            return;
        }

        owner.setActive(false);

        button.setEnabled(true);
        button.setIcon(null);
    }

    /**
     * Reports only the busy flag set through setBusy; setActive has no effect on it.
     */
    public final boolean anyActive() {
        return busy;
    }

    /**
     * Intentionally does nothing; the enabled state is managed by reset.
     */
    public final void setActive(boolean b) {}

    public final void setBusy(boolean busy) {
        this.busy = busy;
    }
}
