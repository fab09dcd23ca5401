package talvatra;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Groups transactions by the calendar week of their date, labelled with the week's first day.
 */
final class WeekGroup extends TimeGroupingPolicy {
  WeekGroup(String name, ListFilter subGroups) {
    super(name, subGroups);
  }

  protected long getGroupKey(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    // A day before the first weekday in the same week number moves back a week.
    if (calendar.getTimeInMillis() > time) {
      calendar.add(Calendar.WEEK_OF_YEAR, -1);
    }
    return calendar.getTimeInMillis();
  }

  protected String getGroupLabel(long time) {
    return "Week of " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
  }
}
