/*
 * Column spec that also supplies a per-item cell editor and stores edited values into items.
 */
package talvatra;

import javax.swing.table.TableCellEditor;

public interface CellEditorProvider extends TableColumnSpec {
    TableCellEditor getCellEditor(Object item);

    void setCellValue(Object item, Object value);
}
