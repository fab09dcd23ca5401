/*
 * Refreshes the given browser panel on every event, ignoring the event's contents.
 */
package talvatra;

class RefreshListener implements Listener {
    final BrowserPanel4 target;

    RefreshListener(BrowserPanel4 target) {
        this.target = target;
    }
    
    public void handle(Event2 event) {
        target.refresh();
    }
}
