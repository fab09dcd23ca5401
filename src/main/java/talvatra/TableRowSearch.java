/*
 * Adds type-ahead search to a table by implementing TypeAheadSupport's hooks. The caret is the
 * selected row, moving it selects and scrolls to a row, and findIndex tests rows against the
 * model's prefix filter. install keeps no reference; the instance registers a listener on the
 * table model.
 */
package talvatra;

import java.awt.Rectangle;

/**
 * Type-ahead search over the rows of a table.
 */
public final class TableRowSearch extends TypeAheadSupport {

    private final ResizableTable table;

    private final RowSearchLabelProvider model;

    public static void install(ResizableTable table, RowSearchLabelProvider model) {
        new TableRowSearch(table, model);
    }

    private TableRowSearch(ResizableTable table, RowSearchLabelProvider model) {
        super(table);
        this.table = Guard.requireNonNull(table);
        this.model = Guard.requireNonNull(model);
        table.getModel().addTableModelListener(new ModelChangeListener(this));
    }

    protected int getCaretPosition() {
        // With no selection the table reports -1, which is treated as row 0.
        return Math.max(table.getSelectedRow(), 0);
    }

    protected void setCaretPosition(int index) {
        table.getSelectionModel().setSelectionInterval(index, index);
        Rectangle rect = table.getCellRect(index, 0, true);
        // The 10-pixel margin scrolls a little context around the row into view.
        rect.grow(10, 10);
        table.scrollRectToVisible(rect);
    }

    /**
     * Tests each row at most once, starting one step past startIndex and wrapping at both ends;
     * returns -1 when nothing matches. Example: 5 rows, start 4, direction +1 checks 0, 1, 2, 3, 4
     * in that order.
     */
    protected int findIndex(String prefix, int startIndex, int direction) {
        StringFilter filter = model.filterFor(prefix);
        int size = model.getSize();
        // Avoid matching current position
        int index = wrapIndex(startIndex + direction, size);

        for (int i = 0; i < size; ++i) {
            if (model.matches(filter, index)) {
                return index;
            }

            index = wrapIndex(index + direction, size);
        }

        return -1;
    }

    /**
     * Wraps only by a single step, which is enough because findIndex moves one row at a time.
     */
    private int wrapIndex(int index, int count) {
        if (index < 0) {
            return count - 1;
        } else if (index >= count) {
            return 0;
        }

        return index;
    }
}
