/*
 * Runnable form of ActionOwner.fire for the held owner, for running it later.
 */
package talvatra;

class ActionStarter implements Runnable {
    final ActionOwner owner;

    ActionStarter(ActionOwner owner) {
        this.owner = owner;
    }

    public void run() {
        ActionOwner.fire(this.owner);
    }
}
