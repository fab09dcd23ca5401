package talvatra;

/**
 * A changed block: a line range of the old text against a line range of the new text. Ends are
 * inclusive; an empty side has its end one before its start.
 */
public final class HunkRange {
    private int oldStart;
    private int oldEnd;
    private int newStart;
    private int newEnd;
    private final boolean conflict;

    public HunkRange(int oldStart, int oldEnd, int newStart, int newEnd, boolean conflict) {
        this.oldStart = oldStart;
        this.oldEnd = oldEnd;
        this.newStart = newStart;
        this.newEnd = newEnd;
        this.conflict = conflict;
    }

    public int getOldStart() {
        return oldStart;
    }

    public int getOldEnd() {
        return oldEnd;
    }

    public int getNewStart() {
        return newStart;
    }

    public int getNewEnd() {
        return newEnd;
    }

    public boolean isConflict() {
        return conflict;
    }

    /**
     * True if both sides hold at least one line.
     */
    public boolean isValid() {
        return oldEnd - oldStart >= 0 && newEnd - newStart >= 0;
    }

    public void shift(int oldDelta, int newDelta) {
        oldStart += oldDelta;
        oldEnd += oldDelta;
        newStart += newDelta;
        newEnd += newDelta;
    }
}
