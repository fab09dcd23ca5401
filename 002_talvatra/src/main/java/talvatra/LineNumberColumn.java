package talvatra;

/**
 * Column showing each line's number; lines without line info show blank and sort by the null-safe
 * rule.
 */
final class LineNumberColumn extends ColumnDescriptorBase {
    public LineNumberColumn() {
        super("Line");
    }

    protected String format(final LineItem item) {
        final Integer number = lineNumberOf(item);
        return (number != null) ? String.valueOf(number) : null;
    }

    public int compareLines(final LineItem line1, final LineItem line2, final boolean descending) {
        // The descending flag is ignored here, so ordering is left to the caller.
        return CompareUtils.compareNullSafe(lineNumberOf(line1), lineNumberOf(line2));
    }

    private static Integer lineNumberOf(final LineItem lineItem) {
        final LineInfo info = lineItem.getLineInfo();
        // Boxed so that a missing line info can be passed as null.
        return (info == null) ? null : new Integer(info.getNumber());
    }

    protected String format(final Object value) {
        return format((LineItem)value);
    }

    public int compare(final Object value1, final Object value2, final boolean descending) {
        return compareLines((LineItem)value1, (LineItem)value2, descending);
    }
}
