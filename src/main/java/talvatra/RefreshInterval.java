/*
 * Fixed set of refresh intervals. Each one has a key passed to NamedConstant, a label returned by
 * getName and a length in days. values lists them as daily, weekly and monthly in an unmodifiable
 * list. isExpired treats a missing last check date as expired.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Specifies the refresh interval.
 */
public final class RefreshInterval extends NamedConstant implements Named {
    public static final RefreshInterval DAILY = new RefreshInterval("daily", "Daily", 1);
    public static final RefreshInterval WEEKLY = new RefreshInterval("weekly", "Weekly", 7);
    public static final RefreshInterval MONTHLY = new RefreshInterval("monthly", "Monthly", 30);

    private final String label;
    private final int days;

    public static List values() {
        return Collections.unmodifiableList(Arrays.asList(new RefreshInterval[] {DAILY, WEEKLY, MONTHLY}));
    }

    public static boolean isExpired(Date lastCheckDate, RefreshInterval interval) {
        if (lastCheckDate == null) {
            return true;
        }
        long lastRefreshTimeStamp = lastCheckDate.getTime();
        // The days are converted to milliseconds in long arithmetic: WEEKLY adds 7 * 86,400,000 =
        // 604,800,000 ms to the last check time.
        long intervalExpiryTimeStamp = lastRefreshTimeStamp + (interval.days * 24L * 60 * 60 * 1000);
        return System.currentTimeMillis() > intervalExpiryTimeStamp;
    }

    private RefreshInterval(String key, String label, int days) {
        super(key);
        this.label = label;
        this.days = days;
    }

    public String getName() {
        return label;
    }
}
