/*
 * Column renderer for a ChangeItem's two flags: it shows R for recursive and H for include-merged,
 * RH when both are set, and sorts on the recursive flag first, then on include-merged.
 */
package talvatra;

final class ChangeStatusComparator extends AbstractNodeRenderer {
  public ChangeStatusComparator() {
    super(ColumnNames.attributes());
  }

  /**
   * The include-merged flag is consulted only when the recursive flags are equal; either result is
   * passed through compareWithOrder with the ascending flag.
   */
  public int compareRecords(ChangeItem o1, ChangeItem o2, boolean ascending) {
    int result = compareFlags(o1.isRecursive(), o2.isRecursive());
    if (result != 0) {
      return CompareUtils.compareWithOrder(result, ascending);
    }

    result = compareFlags(o1.isIncludeMerged(), o2.isIncludeMerged());
    return CompareUtils.compareWithOrder(result, ascending);
  }

  protected String getStatusCode(ChangeItem item) {
    // Stays null when neither flag is set, so renderText returns null for such items.
    String code = null;

    if (item.isRecursive()) {
      code = "R";
    }

    if (item.isIncludeMerged()) {
      code = (code != null) ? (code + "H") : "H";
    }

    return code;
  }

  /**
   * false sorts before true: (false, true) gives -1, (true, false) gives 1, equal flags give 0.
   */
  private static int compareFlags(boolean first, boolean second) {
    if (!first) {
      return second ? -1 : 0;
    }
    return second ? 0 : 1;
  }

  protected String renderText(Object value) {
    return getStatusCode((ChangeItem) value);
  }

  public int compare(Object first, Object second, boolean ascending) {
    ChangeItem firstItem = (ChangeItem) first;
    ChangeItem secondItem = (ChangeItem) second;
    return compareRecords(firstItem, secondItem, ascending);
  }
}
