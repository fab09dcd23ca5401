package talvatra;

/**
 * Table that takes its indices from the index array of its source.
 *
 */
public class IndexedTable extends ArrayDiff
{
  /**
   * Create a new indexed table instance using the given source.
   *
   * @param model source object for indexed array
   */
  public IndexedTable(AbstractSequenceComparator model)
  {
    super(model);
  }

  /**
   * The indices come straight from the source, not from a copy.
   */
  protected int[] indexArray(AbstractSequenceComparator source)
  {
    return source.getOriginalTokens();
  }
}
