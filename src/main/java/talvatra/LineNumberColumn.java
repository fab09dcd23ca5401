/*
 * Table column titled "Line" that shows and sorts rows by the first start line of each row's
 * conflict entry.
 */
package talvatra;

final class LineNumberColumn extends ValueRenderer {
    public LineNumberColumn() {
        super("Line");
    }

    protected String format(final ChildEntryWrapper item) {
        final Integer number = lineNumberOf(item);
        return (number != null) ? String.valueOf(number) : null;
    }

    public int compareLines(final ChildEntryWrapper line1, final ChildEntryWrapper line2, final boolean descending) {
        return CompareUtils.compareNullSafe(lineNumberOf(line1), lineNumberOf(line2));
    }

    private static Integer lineNumberOf(final ChildEntryWrapper lineItem) {
        final ConflictPair info = lineItem.getEntry();
        // A row with no entry yields null, so format shows no text and compareNullSafe places that
        // row; otherwise a getFirstStart of 12 shows as "12".
        return (info == null) ? null : new Integer(info.getFirstStart());
    }

    protected String renderText(final Object value) {
        return format((ChildEntryWrapper)value);
    }

    public int compare(final Object value1, final Object value2, final boolean descending) {
        return compareLines((ChildEntryWrapper)value1, (ChildEntryWrapper)value2, descending);
    }
}
