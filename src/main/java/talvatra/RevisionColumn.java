package talvatra;

/**
 * Revision column of the log tree table: the revision of each entry's log entry, sorted
 * numerically.
 */
final class RevisionColumn extends LongKeyComparator {

    public RevisionColumn() {
        super(ExternalsStrings.getRevisionLabel());
    }

    protected Long toLong(Object element) {
        return new Long(((ResourceEntry) element).getSource().getRevision());
    }

    protected String renderText(Object entry) {
        return String.valueOf(((ResourceEntry) entry).getSource().getRevision());
    }
}
