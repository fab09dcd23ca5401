package talvatra;

import java.awt.event.ActionEvent;

class ActionRunnable2 implements Runnable {
    final ActionEvent event;
    final ActionRunner2 owner;

    ActionRunnable2(ActionRunner2 runner, ActionEvent event) {
        this.owner = runner;
        this.event = event;
    }

    /**
     * Runs the runner's action with the saved event, typically deferred to a later point.
     */
    public void run() {
        ActionRunner2.getAction(this.owner).actionPerformed(this.event);
    }
}
