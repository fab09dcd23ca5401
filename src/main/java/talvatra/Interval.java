package talvatra;

/**
 * A revision interval of IntervalTracker, inclusive at both ends; it covers every revision until a
 * start or end is set. Cleared (a change below the path was seen), it allows its revisions: the
 * path is a directory there (ChangeSetProcessor).
 */
final class Interval {
    private long start = 0;
    private long end = Long.MAX_VALUE;
    private boolean allowed = false;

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
        allowed = true;
    }
}
