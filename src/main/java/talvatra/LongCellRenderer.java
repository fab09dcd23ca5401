/*
 * Column for the deleted-at number of LongCell items, titled with the removed-at name; the number
 * is shown as decimal text and supplied as a Long through readLong and toLong.
 */
package talvatra;

final class LongCellRenderer extends LongKeyComparator {
  public LongCellRenderer() {
    super(TagBrowserStrings.getRemovedAtName());
  }

  protected String formatCell(NamedItem2 value) {
    final Long number = ((LongCell) value).getDeletedAt();
    // A null number shows as an empty string; items that are not LongCell fail the cast.
    if (number == null) {
      return "";
    } else {
      return String.valueOf(number);
    }
  }

  protected Long readLong(NamedItem2 item) {
    return ((LongCell) item).getDeletedAt();
  }

  protected Long toLong(Object value) {
    return readLong((NamedItem2) value);
  }

  protected String renderText(Object value) {
    return formatCell((NamedItem2) value);
  }
}
