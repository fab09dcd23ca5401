/*
 * Renders and sorts a last-changed column of ChangeItem rows: the cell text is the item's modified
 * date formatted with the given DateFormat, and comparison orders items by that date through
 * CompareUtils.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

final class DateComparator extends AbstractNodeRenderer {
    private final DateFormat format;

    public DateComparator(DateFormat format) {
        super(ColumnNames.lastChanged());
        this.format = Guard.requireNonNull(format);
    }

    public int compareDates(ChangeItem node1,
                             ChangeItem node2, boolean order) {
        int rv = CompareUtils.compareNullSafe(node1.getModifiedDate(), node2.getModifiedDate());
        // The null-safe result goes through compareWithOrder and is then negated, so the outcome
        // runs opposite to what compareWithOrder yields for the same flag.
        return -CompareUtils.compareWithOrder(rv,order);
    }

    protected String formatDate(final ChangeItem node) {
        final Date date = node.getModifiedDate();

        // A null modified date gives null text rather than a formatted string.
        return date != null ? format.format(date) : null;
    }

    protected String renderText(Object obj) {
        return formatDate((ChangeItem) obj);
    }

    public int compare(Object o1, Object o2, boolean order) {
        return compareDates((ChangeItem) o1,
                                (ChangeItem) o2, order);
    }
}
