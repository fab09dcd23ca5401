/*
 * Base table model whose column names come from a subclass and stay cached until reloadColumns is
 * called again; before the first load the model reports zero columns. A cell is editable exactly
 * when getCellEditor returns an editor, which the default does not, and setValueAt ignores writes.
 * Preferred column widths are measured by rendering one cell through the owning table's renderer
 * component.
 */
package talvatra;

import java.awt.Component;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class TableModelBase extends AbstractTableModel {

    // Data members
    //-------------

    private String[] columns;
    private ResizableTable owner;

    // Template methods
    //-----------------

    protected abstract String[] loadColumnNames();
    public abstract Object getRowValue(int rowIndex);


    // Constructors / Destructor
    //--------------------------

    protected TableModelBase() {
    }

    // Public methods
    //---------------

    public final void reloadColumns() {
        // Replaces the whole cached array; nothing here notifies listeners, so the table learns of
        // new columns only through a separate event.
        columns = loadColumnNames();
    }

    protected TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
        return null;
    }

    public int getPreferredColumnWidth(int rowIndex, int columnIndex) {
        TableCellRenderer renderer = getCellRenderer(rowIndex, columnIndex);
        Object value = getValueAt(rowIndex, columnIndex);
        // Renders the cell as unselected and unfocused with the owner table, which stays null
        // until setOwner runs.
        Component component = renderer.getTableCellRendererComponent(owner, value, false,
                false, rowIndex, columnIndex);

        return component.getPreferredSize().width;
    }

    public ResizableTable getOwner() {
        return owner;
    }

    // The form first-commit callers use.
    public ResizableTable getTable() {
        return getOwner();
    }

    // The forms first-commit callers use (ColumnSelection, ResizableTable).
    public boolean isEnabled(int columnIndex) {
        return isColumnVisible(columnIndex);
    }

    public int getPreferredWidth(int rowIndex, int columnIndex) {
        return getPreferredColumnWidth(rowIndex, columnIndex);
    }

    protected void setOwner(ResizableTable owner) {
        this.owner = owner;
    }

    public boolean isColumnVisible(int columnIndex) {
        return true;
    }

    public boolean isRowEditable(int rowIndex) {
        return true;
    }


    // Overridable methods
    //--------------------

    protected TableCellRenderer getCellRenderer(int rowIndex, int columnIndex) {
        return CellRenderers.getDefaultRenderer();
    }

    void prepareComponent(Component defaultComponent, int rowIndex, int columnIndex) {
        // No operation
    }


    // AbstractTableModel overrides
    //-----------------------------

    /**
     * @inheritDoc
     */
    public int getColumnCount() {
        if (columns == null) {
            return 0;
        }

        return columns.length;
    }

    /**
     * @inheritDoc
     */
    public String getColumnName(int columnIndex) {
        // An index at or beyond the column count returns null instead of throwing.
        if (columns == null || columnIndex >= columns.length) {
            return null;
        }

        return columns[columnIndex];
    }

    /**
     * @inheritDoc
     */
    public boolean isCellEditable(int rowIndex, int column) {
        // With the default getCellEditor every cell is read-only; a subclass enables editing for a
        // cell by returning an editor for it.
        return getCellEditor(rowIndex, column) != null;
    }

    /**
     * @inheritDoc
     */
    public void setValueAt(Object value, int row, int col) {
        // No operation
    }

}
