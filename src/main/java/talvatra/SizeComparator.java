/*
 * Size column renderer for change items. Sizes are shown with the default locale's number
 * formatting and compared null-safely, with compareWithOrder applying the ascending flag.
 */
package talvatra;

import java.text.NumberFormat;

final class SizeComparator extends ValueRenderer {
  public SizeComparator() {
    super(ColumnNames.size());
  }

  public int compareSizes(ChangeItem o1, ChangeItem o2, boolean ascending) {
    return CompareUtils.compareWithOrder(CompareUtils.compareNullSafe(o1.getSize(), o2.getSize()), ascending);
  }

  protected String formatSize(ChangeItem changeItem) {
    // A missing size renders as null, not as empty text.
    return changeItem.getSize() != null ? NumberFormat.getInstance().format(
      changeItem.getSize()) : null;
  }

  protected String renderText(Object value) {
    return formatSize((ChangeItem) value);
  }

  /**
   * Both arguments must be ChangeItem instances, or the cast fails.
   */
  public int compare(Object o1, Object o2, boolean ascending) {
    return compareSizes((ChangeItem) o1, (ChangeItem) o2, ascending);
  }
}
