package talvatra;

public class ColumnSizeModel extends ArrayDiff {

  public ColumnSizeModel(SequenceComparator comparator) {
    super(comparator);
  }

  protected int[] indexArray(SequenceComparator comparator) {
    // The indexes are the comparator's modified tokens.
    return comparator.getModifiedTokens();
  }
}
