/*
 * Adapts an IndexedValueSource to ElementTable: the row count is the source's getMax, and each
 * row's value is getRowObject for that row.
 */
package talvatra;

public class ListItemAccessor implements ElementTable {
    public int rowCountFor(IndexedValueSource source) {
        return source.getMax();
    }

    public Object valueAt(IndexedValueSource source, int row) {
        return source.getRowObject(row);
    }
}
