/*
 * Refreshes the file selection panel on every change-set target change, without looking at the
 * event's contents.
 */
package talvatra;

class FileSelectionRefreshListener implements ChangeSetListener {
    final FileSelectionPanel target;

    FileSelectionRefreshListener(FileSelectionPanel panel) {
        target = panel;
    }

    public void onTargetChanged(ChangeEvent2 event) {
        target.refresh();
    }
}
