/*
 * Tracks revision intervals from change kinds recorded in strictly rising revision order. Add,
 * copy and replace set the start of the newest interval. A delete closes that interval at its
 * revision and opens a new one starting at Long.MAX_VALUE, which contains no revision until a
 * later add sets its start.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class IntervalTracker {

    private final List intervals;
    private long lastPatternPosition = -1;


    public IntervalTracker() {
        intervals = new ArrayList();
        intervals.add(new Interval());
    }


    /**
     * The first interval spanning the revision decides the answer, and a revision outside all
     * intervals gives false.
     */
    public boolean isAllowedAt(long revision) {

        for (Iterator iterator = intervals.iterator(); iterator.hasNext();) {
            Interval interval = (Interval)iterator.next();
            if (interval.getStart() <= revision && revision <= interval.getEnd())
                return interval.isAllowed();
        }

        return false;
    }


    public void clearAt(long revision) {

        for (Iterator iterator = intervals.iterator(); iterator.hasNext();) {
            Interval interval = (Interval)iterator.next();
            if (interval.getStart() <= revision && revision <= interval.getEnd())
                interval.clear();
        }

    }

    public void record(ChangeType kind, long revision) {

        // Equal or older revisions fail the guard, so callers must record changes oldest first.
        Guard.checkCondition(revision > lastPatternPosition);
        lastPatternPosition = revision;
        Interval currentInterval = (Interval)intervals.get(intervals.size() - 1);

        if (kind == ChangeType.ADDED || kind == ChangeType.COPIED || kind == ChangeType.REPLACED)
            currentInterval.setStart(revision);
        else if (kind == ChangeType.DELETED) {
            currentInterval.setEnd(revision);
            Interval interval = new Interval();
            interval.setStart(Long.MAX_VALUE);
            intervals.add(interval);
        }
    }
}
