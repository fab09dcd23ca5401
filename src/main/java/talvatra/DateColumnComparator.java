/*
 * Table column for a change item's target date: it renders the date with the given DateFormat and
 * sorts by it.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

final class DateColumnComparator extends ValueRenderer
{
   private final DateFormat format;

   public DateColumnComparator(DateFormat format)
   {
      super(ColumnNames.fileTime());
      this.format = Guard.requireNonNull(format);
   }

   public int compareDates(ChangeItem left, ChangeItem right, boolean ascending)
   {
      // compareNullSafe handles null dates. The leading minus reverses whatever order
      // compareWithOrder gives for the ascending flag.
      return -CompareUtils.compareWithOrder(CompareUtils.compareNullSafe(left.getToDate(), right.getToDate()), ascending);
   }

   protected String formatDate(ChangeItem item)
   {
      Date date = item.getToDate();
      // An item without a date renders as null instead of text.
      return date != null ? format.format(date) : null;
   }

   protected String renderText(Object value)
   {
      // Values in this column must be ChangeItem instances; anything else fails the cast.
      return formatDate((ChangeItem) value);
   }

   public int compare(Object left, Object right, boolean ascending)
   {
      return compareDates((ChangeItem) left, (ChangeItem) right, ascending);
   }
}
