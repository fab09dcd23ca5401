package talvatra;

/**
 * The queued refresh of a resizable table: clears the table's pending refresh, so that the next
 * change schedules a new one, then repaints the header and the table.
 */
final class CleanupRunnable implements Runnable {
    private final ResizableTable table;

    CleanupRunnable(final ResizableTable table) {
        this.table = table;
    }

    public void run() {
        ResizableTable.setPendingRefresh(table, null);
        ResizableTable.refreshTable(table);
    }
}
