package talvatra;

/**
 * Convenience class for long columns.
 */
public abstract class AbstractLongColumn extends LongKeyComparator {

  /**
   * Creates a new long column.
   *
   * @param header the header of the column
   */
  protected AbstractLongColumn(String header) {
    super(header);
  }

  /**
   * Yields null when toLong has no value, so the cell stays empty rather than showing "null".
   */
  protected final String formatValue(ChangeItem item) {
    Long value = toLong(item);

    return value != null ? String.valueOf(value) : null;
  }

  protected String renderText(Object object) {
    return formatValue((ChangeItem)object);
  }

}
