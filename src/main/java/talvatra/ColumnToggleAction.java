/*
 * Toggles one table column between shown and hidden in the table's column model. When the column
 * is hidden, the action remembers its position as a fraction of the column count, so showing it
 * again puts it back at about the same relative place. savedIndex below zero means the column is
 * currently shown, and run picks hide or show from that.
 */
package talvatra;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class ColumnToggleAction extends ConfirmableAction {
  private final TableColumn column;

  /**
   * -1 while the column is shown; while hidden, the column's old index divided by the column count
   * before removal, a value in [0, 1).
   */
  private float savedIndex;
  final ResizableTable table;

  ColumnToggleAction(final ResizableTable table, final TableColumn column){
    this.table = table;
    this.column = column;
    setName((String)column.getHeaderValue());
    setSelectable(true);
    setSelectedState(true);
    savedIndex = -1;
  }

  public void run() {
    if (savedIndex < 0) {
      hideColumn();
    }
    else {
      showColumn();
    }
  }

  void hideColumn() {
    final TableColumnModel columnModel = table.getColumnModel();
    final int columnIndex = columnModel.getColumnIndex(column.getHeaderValue());

    // A negative index leaves savedIndex at -1, so the next run tries to hide the column again
    // instead of showing it.
    if (columnIndex < 0) {
      Guard.logError("Column " + column.getHeaderValue() + " not found!");
      return;
    }

    savedIndex = (float)columnIndex / columnModel.getColumnCount();
    columnModel.removeColumn(column);
  }

  private void showColumn() {
    final TableColumnModel columnModel = table.getColumnModel();

    columnModel.addColumn(column);
    // place at relative position
    final int n = columnModel.getColumnCount();
    // Example: index 2 of 5 columns saved 0.4; if 5 columns exist after re-adding, round(0.4 * 5)
    // = 2, and the min keeps the result inside the model.
    final int requestedIndex = Math.min(Math.round(savedIndex * n), n - 1);

    savedIndex = -1;
    columnModel.moveColumn(n - 1, requestedIndex);
  }
}
