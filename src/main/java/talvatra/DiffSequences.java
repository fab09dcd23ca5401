/*
 * Compares two integer token sequences element by element for the shared sequence comparator. The
 * constructor takes private copies, so later changes to the caller's arrays cannot affect a
 * running comparison. The entry lists and options beyond the superclass are not kept. Two
 * positions match only when their integers are equal.
 */
package talvatra;

final class DiffSequences extends AbstractSequenceComparator {
    private final int[] firstValues;
    private final int[] secondValues;
    private final int maxValue;

    public DiffSequences(int[] firstSequence, int[] secondSequence, EntryList firstEntryList, EntryList secondEntryList, MatchOptions matchOptions) {
        super(matchOptions);
        int[] firstCopy = this.copyArray(firstSequence);
        int[] secondCopy = this.copyArray(secondSequence);
        // one past the largest value found in either sequence
        this.maxValue = Math.max(this.maxOf(firstCopy), this.maxOf(secondCopy)) + 1;
        this.firstValues = firstCopy;
        this.secondValues = secondCopy;
    }

    public int getLineCount() {
        return this.maxValue;
    }

    public int[] getOriginalTokens() {
        return this.firstValues;
    }

    public int[] getModifiedTokens() {
        return this.secondValues;
    }

    public int getFirstLength() {
        return this.firstValues.length;
    }

    public int getSecondLength() {
        return this.secondValues.length;
    }

    public boolean isMatch(int firstIndex, int secondIndex) throws CancelException {
        // Every comparison first passes through this check, so a CancelException can stop a long
        // comparison partway through.
        this.checkCancelled();
        return this.firstValues[firstIndex] == this.secondValues[secondIndex];
    }

    private int[] copyArray(int[] sequence) {
        int[] newArray = new int[sequence.length];
        System.arraycopy(sequence, 0, newArray, 0, sequence.length);
        return newArray;
    }

    private int maxOf(int[] values) {
        // Starting at 0 means an empty array yields 0 and negative tokens never lower the result.
        int max = 0;
        for (int value : values) {
            max = Math.max(max, value);
        }

        return max;
    }

    private void checkCancelled() throws CancelException {
        ensureLoaded();
    }
}
