/*
 * Inclusive revision range that requires from to be at most to, plus static helpers over lists of
 * ranges.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

class RevisionRange3 {
	public static boolean containsRevision(List range, long revision) {
		for (Iterator it = range.iterator(); it.hasNext();) {
			RevisionRange3 revisionRange = (RevisionRange3) it.next();
			// Both ends are inclusive, so a range from 5 to 7 contains both 5 and 7.
			if (revisionRange.getFrom() <= revision && revision <= revisionRange.getTo()) {
				return true;
			}
		}
		return false;
	}

	public static long maxTo(List list) {
		// An empty list returns Long.MIN_VALUE.
		long to = Long.MIN_VALUE;
		for (Iterator it = list.iterator(); it.hasNext();) {
			RevisionRange3 revisionRange3 = (RevisionRange3) it.next();
			to = Math.max(to, revisionRange3.getTo());
		}
		return to;
	}

	private final long from;
	private final long to;

	RevisionRange3(long from, long to) {
		// A range with from greater than to fails this guard.
		Guard.checkCondition(from <= to, "From must be less or equal than to");

		this.from = from;
		this.to = to;
	}

	public long getFrom() {
		return from;
	}

	public long getTo() {
		return to;
	}
}
