/*
 * Turns every handled Event2 into a refresh of the stored ActionContext, whatever the event holds.
 */
package talvatra;

class ForwardingListener implements Listener {

    final ActionContext target;

    ForwardingListener(ActionContext context) {
        target = context;
    }
    public void handle(Event2 event) {
        target.refresh();
    }
}
