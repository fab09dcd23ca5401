package talvatra;

/**
 * This selects the first table row only when nothing is selected and the table has rows.
 */
class SelectFirstRowTask implements Runnable {
  final SelectionSyncListener2 panel;

  SelectFirstRowTask(SelectionSyncListener2 SelectionSyncListener2) {
    this.panel = SelectionSyncListener2;
  }

  public void run() {
    if (SelectionSyncListener2.getView(panel).getTable().getSelectedRowCount() > 0) {
      // keep an existing selection
      return;
    }
    if (SelectionSyncListener2.getView(panel).getTable().getRowCount() == 0) {
      // ignore the case that the content is now cleared
      return;
    }
    Selections.selectRow(SelectionSyncListener2.getView(panel).getTable(), 0);
  }
}
