/*
 * Adapts two int token arrays, supplied by a subclass through getOriginalTokens and
 * getModifiedTokens, to the sequence, comparator and range interfaces. Two positions are equal
 * when their token values are equal, whether both are on one side or one is on each side. Each
 * comparison first calls ensureLoaded, which refreshes the match options and may throw
 * CancelException, before any array is read.
 */
package talvatra;

/**
 * Base for implementations of the sequence interfaces.
 */
public abstract class AbstractSequenceComparator implements Sequence, SequenceComparator, IntRangeChecker {
    private final MatchOptions options;

    public abstract int getLineCount();
    public abstract int[] getOriginalTokens();
    public abstract int[] getModifiedTokens();

    protected AbstractSequenceComparator(MatchOptions options) {
        this.options = options;
    }

    public final boolean originalEquals(int index1, int index2) throws CancelException {
        ensureLoaded();
        return getOriginalTokens()[index1] == getOriginalTokens()[index2];
    }

    public final boolean modifiedEquals(int index1, int index2) throws CancelException {
        ensureLoaded();
        return getModifiedTokens()[index1] == getModifiedTokens()[index2];
    }

    public final void ensureLoaded() throws CancelException {
        options.refresh();
    }

    public int getFirstLength() {
        return getOriginalTokens().length;
    }

    public int getSecondLength() {
        return getModifiedTokens().length;
    }

    /**
     * Returns the original side's length, not the smaller of the two sides; getMax likewise
     * returns the modified side's length.
     */
    public int getMin() {
        return getFirstLength();
    }

    public int getMax() {
        return getSecondLength();
    }

    public boolean isWithin(int x, int y) throws CancelException {
        ensureLoaded();
        return getOriginalTokens()[x] == getModifiedTokens()[y];
    }

    // The form ArrayDiff calls: the line count.
    public final int getAlphabetSize() {
        return getLineCount();
    }
}
