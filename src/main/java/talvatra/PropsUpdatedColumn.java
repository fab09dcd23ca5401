/*
 * A table column that shows each ChangeItem's checked date through the given DateFormat and sorts
 * rows by that date. A missing date renders as null. compare and renderText expect ChangeItem
 * values.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

final class PropsUpdatedColumn extends AbstractNodeRenderer {
    private final DateFormat dateFormat;

    public PropsUpdatedColumn(final DateFormat dateFormat) {
        super(ColumnNames.propsUpdated());
        this.dateFormat = Guard.requireNonNull(dateFormat);
    }

    public int compareDates(final ChangeItem pc1, final ChangeItem pc2, final boolean ascending) {
        int compareDates = CompareUtils.compareNullSafe(pc1.getCheckedDate(), pc2.getCheckedDate());
        // compareNullSafe orders the dates, and the negation reverses what compareWithOrder
        // returns for the given ascending flag.
        return -CompareUtils.compareWithOrder(compareDates, ascending);
    }

    protected String formatDate(final ChangeItem pc) {
        Date value = pc.getCheckedDate();
        return value != null ? dateFormat.format(value) : null;
    }

    protected String renderText(final Object value) {
        return formatDate((ChangeItem) value);
    }

    public int compare(final Object value1, final Object value2, final boolean ascending) {
        return compareDates((ChangeItem) value1, (ChangeItem) value2, ascending);
    }
}
