package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants for the log range. The private constructor makes these three the only instances.
 * VALUES is read-only and keeps this order.
 */
final class LogRangeType extends NamedConstant {

    public static final LogRangeType HEAD = new LogRangeType("all");
    public static final LogRangeType DAYS = new LogRangeType("time");
    public static final LogRangeType REVISIONS = new LogRangeType("days");

    public static final LogRangeType DEFAULT = HEAD;

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new LogRangeType[]{
        HEAD,
        DAYS,
        REVISIONS
    }));

    private LogRangeType(String name) {
        super(name);
    }
}
