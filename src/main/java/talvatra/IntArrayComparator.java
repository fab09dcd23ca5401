/*
 * Compares two int token arrays for a sequence matcher. Left element i matches right element j
 * exactly when the two ints are equal. getMin and getMax report the left and right lengths, while
 * getLineCount returns the flags value given to the constructor, not a length.
 */
package talvatra;

final class IntArrayComparator extends AbstractSequenceComparator {
    private final int flags;
    private final int[] rightLines;
    private final int[] leftLines;

    public IntArrayComparator(int[] leftLines, int[] rightLines, int flags, MatchOptions options) {
        super(options);
        this.flags = flags;
        this.leftLines = leftLines;
        this.rightLines = rightLines;
    }

    public int getLineCount() {
        return this.flags;
    }

    public int[] getOriginalTokens() {
        return this.leftLines;
    }

    public int[] getModifiedTokens() {
        return this.rightLines;
    }

    public int getMin() {
        return this.leftLines.length;
    }

    public int getMax() {
        return this.rightLines.length;
    }

    public boolean isWithin(int i, int j) throws CancelException {
        // ensureLoaded runs before every comparison and may throw CancelException; the indexes are
        // not range-checked here.
        this.ensureLoaded();
        return this.leftLines[i] == this.rightLines[j];
    }
}
