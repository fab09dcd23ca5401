/*
 * Holds a captured action event and replays it on the button's click action when run.
 */
package talvatra;

import java.awt.event.ActionEvent;

class DeferredClickRunnable implements Runnable {
    final ActionEvent event;
    final RolloverButton owner;

    DeferredClickRunnable(RolloverButton runner, ActionEvent event) {
        this.owner = runner;
        this.event = event;
    }

    public void run() {
        // The click action is looked up at run time, not when the runnable is created.
        this.owner.getClickAction().actionPerformed(this.event);
    }
}
