package talvatra;

class RefreshListener implements Listener2 {
    final SelectionDependentPanel target;

    RefreshListener(SelectionDependentPanel target) {
        this.target = target;
    }
    
    /**
     * Every event refreshes the panel; the event itself is not inspected.
     */
    public void handle(Event2 event) {
        target.refresh();
    }
}
