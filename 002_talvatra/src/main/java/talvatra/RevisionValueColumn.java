package talvatra;

/**
 * Revision number column; the value is used for sorting and the string for display.
 */
final class RevisionValueColumn extends LongKeyComparator {
  public RevisionValueColumn() {
    super(DescriptorFactory.forRevision());
  }

  protected Long getRevisionValue(TableRow logEntry) {
    return new Long(((RevisionedRow) logEntry).getRevision().getNumber());
  }

  protected String getRevisionString(TableRow change) {
    return String.valueOf(((RevisionedRow) change).getRevision().getNumber());
  }

  protected Long toLong(Object obj) {
    return getRevisionValue((TableRow) obj);
  }

  protected String renderText(Object obj) {
    return getRevisionString((TableRow) obj);
  }
}
