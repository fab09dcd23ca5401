package talvatra;

import java.awt.event.ActionEvent;

class ActionRunnable2 implements Runnable {
    final ActionEvent event;
    final RolloverButton owner;

    ActionRunnable2(RolloverButton runner, ActionEvent event) {
        this.owner = runner;
        this.event = event;
    }

    /**
     * Runs the runner's action with the saved event, typically deferred to a later point.
     */
    public void run() {
        this.owner.getClickAction().actionPerformed(this.event);
    }
}
