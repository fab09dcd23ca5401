/*
 * Command that casts each handled object to TransactionStore and notifies its RefreshMonitor,
 * whatever the store's state.
 */
package talvatra;

class TransactionStoreListener implements Command {
    final RefreshMonitor owner;

    TransactionStoreListener(RefreshMonitor monitor) {
        owner = monitor;
    }

    public void onTransactionChanged(TransactionStore store) {
        RefreshMonitor.notifyOf(owner);
    }


    public void handleObject(Object obj) {
        onTransactionChanged((TransactionStore) obj);
    }
}
