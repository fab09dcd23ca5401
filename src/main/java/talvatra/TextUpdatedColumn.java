/*
 * Table column that shows each item's from-date formatted with the given DateFormat and sorts rows
 * by that date.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

final class TextUpdatedColumn
  extends AbstractNodeRenderer
{

    private final DateFormat dateFormat;

    public TextUpdatedColumn(final DateFormat format )
    {
        super(ColumnNames.textUpdated());
        dateFormat = Guard.requireNonNull(format);
    }

    public int compareDates(final ChangeItem first, final ChangeItem second, final boolean flag )
    {
        // compareNullSafe handles null dates; the ordered result is then negated, reversing what
        // the flag alone gives.
        return -CompareUtils.compareWithOrder(CompareUtils.compareNullSafe(first.getFromDate(),
            second.getFromDate()), flag);
    }

    protected String formatDate(final ChangeItem item )
    {
        final Date date = item.getFromDate();
        // A missing date renders as null text, not an empty string.
        return date != null ? dateFormat.format(date) : null;
    }

    protected String renderText(final Object value )
    {
        return formatDate((ChangeItem)value);
    }

    public int compare( final Object obj1, final Object obj2, final boolean flag )
    {
        return compareDates((ChangeItem)obj1, (ChangeItem)obj2, flag);
    }

}
