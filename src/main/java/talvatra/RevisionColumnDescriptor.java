/*
 * Renders a revision column for tree nodes: its name and cell text come from a wrapped Location,
 * and sorting compares each node's revision status using DescendingComparator.
 */
package talvatra;

/**
 * Provides a description of the Revision column.
 */
final class RevisionColumnDescriptor extends AbstractNodeRenderer
{
  public RevisionColumnDescriptor(Location columnSource)
  {
    super(columnSource.getName());

    this.columnSource = columnSource;
  }

  protected String getDisplayText(RevisionItem2 arg)
  {
    RecompareState source = arg.getRevisionValue();
    // The cell text is the Location's tooltip for the node's RecompareState, not a separate
    // display value.
    return columnSource.getTooltip(source);
  }

  public int compareRevisions(RevisionItem2 item1, RevisionItem2 item2, boolean ascending)
  {
    ComparisonStatus rev1 = item1.getRevisionValue().getStatus();
    ComparisonStatus rev2 = item2.getRevisionValue().getStatus();

    // Multiplying by -1 reverses the descending comparator when ascending order is requested.
    return DescendingComparator.INSTANCE.compare(rev1, rev2) * (ascending ? -1 : 1);
  }

  protected String renderText(Object item)
  {
    return getDisplayText((RevisionItem2)item);
  }

  /**
   * Both objects must be RevisionItem2, otherwise the cast throws a ClassCastException.
   */
  public int compare(Object obj1, Object obj2, boolean ascending)
  {
    return compareRevisions((RevisionItem2)obj1, (RevisionItem2)obj2, ascending);
  }

  private final Location columnSource;
}
