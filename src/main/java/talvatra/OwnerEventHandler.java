/*
 * Turns every event, whatever its content, into a change notification fired on the owning
 * Controller.
 */
package talvatra;

class OwnerEventHandler implements Listener {
    final Controller owner;

    OwnerEventHandler(Controller owner) {
        this.owner = owner;
    }

    public void handle(Event2 event) {
        Controller.fireChanged(owner);
    }
}
