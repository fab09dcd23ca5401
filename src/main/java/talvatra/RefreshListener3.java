package talvatra;

class RefreshListener3 implements Command {
    final RefreshMonitor owner;

    RefreshListener3(RefreshMonitor monitor) {
        owner = monitor;
    }

    public void onTransactionChanged(TransactionStore store) {
        RefreshMonitor.notifyOf(owner);
    }


    /**
     * Any non-null obj that is not a TransactionStore causes a ClassCastException here.
     */
    public void handleObject(Object obj) {
        onTransactionChanged((TransactionStore) obj);
    }
}
