/*
 * Maps an entry's date to its position between the earliest and latest dates of the pool. load
 * must run first; until then normalizedRank returns only 0.
 */
package talvatra;

import java.util.Date;
import java.util.SortedSet;

final class DateRangeFraction implements ResultItem
{
    private Date start;
    private Date end;

    public float normalizedRank(LogEntry o)
    {
        Date d = o.getDate();
        if (d == null || end == null || start == null || end.getTime() == start.getTime())
        {
            return 0;
        }
        // With start at 1000 ms and end at 3000 ms, a date at 2000 ms gives 0.5. Dates outside the
        // range fall below 0 or above 1.
        return (float) (d.getTime() - start.getTime()) / (end.getTime() - start.getTime());
    }

    public void load(ChangeStatistics pool)
    {
        final SortedSet dates = pool.getSortedDates();
        start = dates.size() > 0 ? (Date) dates.first() : null;
        end = dates.size() > 0 ? (Date) dates.last() : null;
    }
}
