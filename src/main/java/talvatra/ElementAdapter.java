/*
 * Adapts an IndexedValueSource to ElementTable, taking the row count from getMin and each element
 * from getValueAt.
 */
package talvatra;

public class ElementAdapter implements ElementTable {

    public int rowCountFor(IndexedValueSource source) {
        return source.getMin();
    }

    public Object valueAt(IndexedValueSource source, int element) {
        return source.getValueAt(element);
    }
}
