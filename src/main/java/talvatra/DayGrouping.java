package talvatra;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Groups time stamps by calendar day in the default time zone.
 * This class is not thread-safe because it shares one <code>Calendar</code>.
 */
public final class DayGrouping extends TimeGroupingPolicy {

    // Data members
    //-------------

    private final Calendar calendar = Calendar.getInstance();
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);


    // Constructors / Destructor
    //--------------------------

    public DayGrouping(String label, ListFilter filter) {
        super(label, filter);
    }


    // Implemented Interfaces
    //-----------------------

    protected long getGroupKey(long dateMillis) {
        // Key is local midnight of the day, e.g. 14:35:20.123 and 09:00 on the same date give the
        // same key.
        calendar.setTimeInMillis(dateMillis);

        // set everything to 0 - like SQL date()
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Label uses the long date format of the default locale.
     */
    protected String getGroupLabel(long dateMillis) {
        return dateFormat.format(new Date(dateMillis));
    }

}
