/*
 * Refreshes a ColumnSelection through ColumnSelection.refreshFromModel whenever its table's column
 * model gains, loses or reorders columns. Margin and selection changes are ignored, since neither
 * changes which columns exist or their order.
 */
package talvatra;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

class ColumnChangeListener implements TableColumnModelListener {
  final ColumnSelection columnSelection;

  ColumnChangeListener(ColumnSelection columnSelection) {
    super();
    this.columnSelection = columnSelection;
  }

  public void columnAdded(TableColumnModelEvent tablecolumnmodelevent) {
    ColumnSelection.refreshFromModel(columnSelection);
  }

  public void columnRemoved(TableColumnModelEvent tablecolumnmodelevent) {
    ColumnSelection.refreshFromModel(columnSelection);
  }

  public void columnMoved(TableColumnModelEvent tablecolumnmodelevent) {
    ColumnSelection.refreshFromModel(columnSelection);
  }

  public void columnMarginChanged(ChangeEvent changeevent) {
  }

  public void columnSelectionChanged(ListSelectionEvent listselectionevent) {
  }
}
