/*
 * Converts a drop point into an insertion row and hands the dropped items to an
 * ItemInsertionHandler, offering no drop target where the handler refuses.
 */
package talvatra;

import java.awt.Point;
import java.util.List;

/**
 * Drop handler that inserts dropped items at the row under the drop point.
 */
public final class RowSelectionInstaller extends DropTargetHandler {
    private final ItemInsertionHandler rowSelector;

    public static void install(ResizableTable table, ItemInsertionHandler rows) {
        // A handler is created only when JavaVersion.isJava15 returns true; otherwise install does
        // nothing.
        if (JavaVersion.isJava15()) {
            new RowSelectionInstaller(table, rows);
        }
    }

    public RowSelectionInstaller(ResizableTable table, ItemInsertionHandler rowSelector) {
        super(table);
        // Tables of type ColumnSelectionTable are rejected.
        Guard.checkCondition(!(table instanceof ColumnSelectionTable));
        this.rowSelector = Guard.requireNonNull(rowSelector);
    }

    protected RowSelection createSelection(List items, Point point, ResizableTable table) {
        int rowIndex = rowIndexAt(point, table);
        // A null result means the point is not a valid drop target for these items.
        if (this.rowSelector.canDrop(items, rowIndex)) {
            return RowSelection.create(rowIndex, table);
        } else {
            return null;
        }
    }

    protected void performDrop(ExtendedEditor selection, List items) {
        applySelection((RowSelection) selection, items);
    }

    protected void applySelection(RowSelection selection, List items) {
        int rowIndex = selection.getIndex();
        rowSelector.insertAt(items, rowIndex);
    }

    protected ExtendedEditor computeDropTarget(List items, Point point, ResizableTable table) {
        return createSelection(items, point, table);
    }

    /**
     * Picks the row under the point, moves to the next row when the point is in that row's lower
     * half, and caps the result at the item count so it can mean after the last item. Example: row
     * height 20 and y 35 give row 1 with top 20, and 35 > 30 moves it to 2; y 25 stays at 1.
     */
    private int rowIndexAt(Point point, ResizableTable table) {
        int rowHeight = table.getRowHeight();
        int rowIndex = Math.max(0, point.y / rowHeight);
        int count = rowSelector.getCount();
        Guard.checkCondition(RangeUtil.isBetween(0L, count, table.getRowCount()));

        // If in the last half of this row, treat it as the next row.
        // Do not allow to exceed the maximum.
        int top = rowIndex * rowHeight;
        if (point.y > top + (rowHeight / 2)) {
            ++rowIndex;
        }
        rowIndex = Math.min(rowIndex, count);
        return rowIndex;
    }
}
