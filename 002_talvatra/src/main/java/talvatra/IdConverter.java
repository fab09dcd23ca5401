package talvatra;

/**
 * Compares and displays revision entries by their revision number.
 */
final class IdConverter extends LongKeyComparator {
  public IdConverter() {
    super(ColumnNames.revision());
  }

  protected Long toLongValue(RevisionEntry entry) {
    return new Long(entry.getRevision());
  }

  protected String toStringValue(RevisionEntry entry) {
    return String.valueOf(entry.getRevision());
  }

  protected Long toLong(Object o) {
    return toLongValue((RevisionEntry)o);
  }

  protected String renderText(Object o) {
    return toStringValue((RevisionEntry)o);
  }
}
