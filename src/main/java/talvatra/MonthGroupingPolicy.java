/*
 * Groups times by calendar month. A time's key is midnight on the first day of its month in the
 * default time zone, and its label is the locale's name for that month.
 */
package talvatra;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public final class MonthGroupingPolicy extends TimeGroupingPolicy
{
  private final Calendar calendar = Calendar.getInstance();
  private final String[] monthNames = new DateFormatSymbols().getMonths();

  public MonthGroupingPolicy(String resKey, final ListFilter resourceSource)
  {
    super(resKey, resourceSource);
  }

  protected long getGroupKey(final long time)
  {
    this.calendar.setTimeInMillis(time);
    this.calendar.set(Calendar.MILLISECOND, 0);
    this.calendar.set(Calendar.SECOND, 0);
    this.calendar.set(Calendar.MINUTE, 0);
    this.calendar.set(Calendar.HOUR_OF_DAY, 0);
    this.calendar.set(Calendar.DAY_OF_MONTH, 1);
    return this.calendar.getTimeInMillis();
  }

  protected String getGroupLabel(final long key)
  {
    return this.monthName(key);
  }

  private int monthIndex(final long date)
  {
    this.calendar.setTimeInMillis(date);
    return this.calendar.get(Calendar.YEAR) * 12 + this.calendar.get(Calendar.MONTH);
  }

  private String monthName(final long date)
  {
    // monthIndex counts months as year times twelve plus month, so taking it modulo twelve gives
    // the month back; for year 10 and month 2, 10*12+2 = 122, and 122 % 12 = 2.
    final int i = monthIndex(date) % 12;
    return this.monthNames[i];
  }
}
