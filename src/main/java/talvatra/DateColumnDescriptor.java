/*
 * Shows and sorts log entries by date, and each item's source must be LogEntryData. Text comes
 * from the required DateFormat, and is null when an entry has no date. Sorting compares
 * millisecond times, then applies the ascending flag.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

/**
 * Provides a column which displays dates in the given format.
 */
public final class DateColumnDescriptor extends AbstractNodeRenderer
{
  public DateColumnDescriptor(DateFormat dateFormat)
  {
    super(DateColumnStrings.getColumnName());

    this.dateFormat = Guard.requireNonNull(dateFormat);
  }

  protected String getDisplayText(SourceProvider item)
  {
    Date date = ((LogEntryData) item.getSource()).getDate();
    return date != null ? dateFormat.format(date) : null;
  }

  public int compareDates(SourceProvider item1, SourceProvider item2, boolean ascending)
  {
    // A missing date counts as -1 ms, so it sorts before any date from the epoch onward; the
    // result is then reversed or kept by compareWithOrder according to ascending.
    return CompareUtils.compareWithOrder(CompareUtils.compareLong(getTimeMillis(item1), getTimeMillis(item2)),
      ascending);
  }

  private long getTimeMillis(SourceProvider item)
  {
    Date date = ((LogEntryData) item.getSource()).getDate();
    return date != null ? date.getTime() : -1;
  }

  protected String renderText(Object item)
  {
    return getDisplayText((SourceProvider)item);
  }

  public int compare(Object obj1, Object obj2, boolean ascending)
  {
    return compareDates((SourceProvider)obj1, (SourceProvider)obj2, ascending);
  }

  private final DateFormat dateFormat;
}
