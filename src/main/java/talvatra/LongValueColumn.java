/*
 * Base for right-aligned table columns that show a long value per row. Subclasses supply
 * getLongValue. The column serves as its own renderer, prints the value with String.valueOf unless
 * formatValue is overridden, and sorts rows by comparing the longs with the order flag applied.
 */
package talvatra;

import javax.swing.table.TableCellRenderer;

public abstract class LongValueColumn extends AbstractTableCellRenderer implements TableColumnSpec {

  protected abstract long getLongValue(Object object);

  private final String title;

  protected LongValueColumn(String title) {
    super(TextAlignment.RIGHT);
    Guard.requireNonNull((Object) title);
    this.title = title;
  }

  public final String getHeader() {
    return this.title;
  }

  public final TableCellRenderer getRenderer() {
    return this;
  }

  protected final String getText2(Object object, int i) {
    // A null cell renders as an empty string and is never passed to formatValue or getLongValue.
    if (object == null)
      return "";
    return formatValue(object);
  }

  public final int compare(Object first, Object second, boolean order) {
    long firstValue = getLongValue(first);
    long secondValue = getLongValue(second);
    int rc = compareLong(firstValue, secondValue);
    return CompareUtils.compareWithOrder(rc, order);
  }

  private int compareLong(long first, long second) {
    return CompareUtils.compareLong(first, second);
  }

  protected String formatValue(Object object) {
    return String.valueOf(getLongValue(object));
  }

}
