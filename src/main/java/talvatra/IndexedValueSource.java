/*
 * Range checker that can also return a value and a row object for a given row index.
 */
package talvatra;

public interface IndexedValueSource extends IntRangeChecker {
    public Object getValueAt(int rowIndex);

    public Object getRowObject(int rowIndex);
}
