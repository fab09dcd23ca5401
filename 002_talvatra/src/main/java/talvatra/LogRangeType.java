package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants for the log range. The private constructor makes these three the only instances.
 * allScopes is read-only and keeps this order.
 */
final class LogRangeType extends NamedConstant {

    public static final LogRangeType allScope = new LogRangeType("all");
    public static final LogRangeType timeScope = new LogRangeType("time");
    public static final LogRangeType daysScope = new LogRangeType("days");

    public static final List allScopes = Collections.unmodifiableList(Arrays.asList(new LogRangeType[]{
        allScope,
        timeScope,
        daysScope
    }));

    private LogRangeType(String name) {
        super(name);
    }
}
