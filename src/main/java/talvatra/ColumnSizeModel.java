/*
 * Gives ArrayDiff the comparator's modified-token indices as the array to diff.
 */
package talvatra;

public class ColumnSizeModel extends ArrayDiff {

  public ColumnSizeModel(AbstractSequenceComparator comparator) {
    super(comparator);
  }

  protected int[] indexArray(AbstractSequenceComparator comparator) {
    return comparator.getModifiedTokens();
  }
}
