/*
 * A column keyed and labelled by the revision number inside each LongCell, so the sort order
 * follows the number shown; every value passed in must be a LongCell.
 */
package talvatra;

final class RevisionValueColumn extends LongKeyComparator {
  public RevisionValueColumn() {
    super(TagBrowserStrings.getRevisionName());
  }

  protected Long getRevisionValue(NamedItem2 logEntry) {
    return new Long(((LongCell) logEntry).getValue().getRevision());
  }

  protected String getRevisionString(NamedItem2 change) {
    return String.valueOf(((LongCell) change).getValue().getRevision());
  }

  protected Long toLong(Object obj) {
    return getRevisionValue((NamedItem2) obj);
  }

  protected String renderText(Object obj) {
    return getRevisionString((NamedItem2) obj);
  }
}
