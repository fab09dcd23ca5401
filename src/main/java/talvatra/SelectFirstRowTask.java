package talvatra;

/**
 * This selects the first table row only when nothing is selected and the table has rows.
 */
class SelectFirstRowTask implements Runnable {
  final TreeTableSelectionSyncListener panel;

  SelectFirstRowTask(TreeTableSelectionSyncListener TreeTableSelectionSyncListener) {
    this.panel = TreeTableSelectionSyncListener;
  }

  public void run() {
    if (TreeTableSelectionSyncListener.getView(panel).getTable().getSelectedRowCount() > 0) {
      // keep an existing selection
      return;
    }
    if (TreeTableSelectionSyncListener.getView(panel).getTable().getRowCount() == 0) {
      // ignore the case that the content is now cleared
      return;
    }
    Selections.selectRow(TreeTableSelectionSyncListener.getView(panel).getTable(), 0);
  }
}
