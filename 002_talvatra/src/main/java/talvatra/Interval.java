package talvatra;

/**
 * A revision interval of IntervalTracker, inclusive at both ends; it covers every revision until a
 * start or end is set. Cleared, it no longer allows its revisions.
 */
final class Interval {
    private long start = 0;
    private long end = Long.MAX_VALUE;
    private boolean allowed = true;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void clear() {
        allowed = false;
    }
}
