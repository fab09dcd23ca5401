package talvatra;

import java.util.Calendar;

/**
 * Groups transactions by the year of their date.
 */
final class YearGroup extends TimeGroupingPolicy {
  YearGroup(String name, ListFilter subGroups) {
    super(name, subGroups);
  }

  protected long getGroupKey(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    return calendar.get(Calendar.YEAR);
  }

  protected String getGroupLabel(long year) {
    return String.valueOf(year);
  }
}
