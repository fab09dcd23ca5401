/*
 * Table-like access keyed by an IndexedValueSource: a row count for that source and the value at a
 * given row index.
 */
package talvatra;

public interface ElementTable {
  int rowCountFor(IndexedValueSource ref);

  Object valueAt(IndexedValueSource ref, int rowIndex);
}
