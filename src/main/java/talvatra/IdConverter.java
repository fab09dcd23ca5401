package talvatra;

/**
 * Compares and displays the repository browser's entries by the revision their listing reported.
 */
final class IdConverter extends LongKeyComparator {
  public IdConverter() {
    super(ColumnNames.revision());
  }

  protected Long toLongValue(RevisionRequest entry) {
    return new Long(entry.getTimestamp());
  }

  protected String toStringValue(RevisionRequest entry) {
    return String.valueOf(entry.getTimestamp());
  }

  protected Long toLong(Object o) {
    return toLongValue((RevisionRequest)o);
  }

  protected String renderText(Object o) {
    return toStringValue((RevisionRequest)o);
  }
}
