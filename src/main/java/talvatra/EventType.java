/*
 * Defines three fixed change-status values, each with a key returned by toString, a display name
 * returned by getName, and a sort rank. fromSvnStatus maps an SVNKit status type onto them, and
 * compareStatus orders them for sorted views.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class EventType implements Named {

    public static final EventType conflictingStatus
            = new EventType("conflicting", "Conflicting", 0);
    public static final EventType modifiedStatus
            = new EventType("modified", "Modified", 1);
    public static final EventType unchangedStatus
            = new EventType("unchanged", "Unchanged", 2);

    /**
     * Only CHANGED and CONFLICTED are singled out; every other status, null included, maps to
     * unchanged.
     */
    public static EventType fromSvnStatus(final SVNStatusType result) {
        if (result == SVNStatusType.CHANGED) {
            return modifiedStatus;
        }
        else if (result == SVNStatusType.CONFLICTED) {
            return conflictingStatus;
        }
        return unchangedStatus;
    }

    /**
     * Nulls rank after any non-null value and return before the direction is applied, so they stay
     * last whatever asc is.
     */
    public static int compareStatus(final EventType t1,
                                           final EventType t2, final boolean asc) {
        if (t1 == null) {
            if (t2 == null) {
                return 0;
            }
            return 1;
        }
        if (t2 == null) {
            return -1;
        }

        // Example: unchanged (rank 2) against conflicting (rank 0) gives a positive compareLong
        // result, which is negated before compareWithOrder.
        final int result = CompareUtils.compareLong(t1.getSortOrder(),
                t2.getSortOrder());

        // the direction is the opposite of what would usually be expected
        return CompareUtils.compareWithOrder(-1 * result, asc);
    }

    private final String key;
    private final String label;
    private final int order;

    private EventType(final String key, final String label, final int order) {
        this.key = key;
        this.label = label;
        this.order = order;
    }

    public String getName() {
        return label;
    }

    public String toString() {
        return key;
    }

    private int getSortOrder() {
        return order;
    }
}
