/*
 * Compares two integer token sequences position by position. The constructor stores both arrays
 * and an alphabet size as given, without copying them. The getters expose the arrays and their
 * lengths, and linesEqual calls ensureLoaded before comparing one token from each array.
 */
package talvatra;

/**
 * Indexed sequence backed by two integer arrays.
 */
final class IndexedSequenceComparator extends AbstractSequenceComparator {
	private final int alphabetSize;
	private final int[] firstSequence;
	private final int[] secondSequence;

	public IndexedSequenceComparator (int alphabetSize, int[] firstSequence, int[] secondSequence, MatchOptions options) {
		super(options);
		this.alphabetSize = alphabetSize;
		this.firstSequence = firstSequence;
		this.secondSequence = secondSequence;
	}

	public int getLineCount () {
		// Returns the alphabet size, not the length of either sequence; the lengths come from
		// getFirstLength and getSecondLength.
		return this.alphabetSize;
	}

	public int[] getOriginalTokens () {
		return this.firstSequence;
	}

	public int[] getModifiedTokens () {
		return this.secondSequence;
	}

	public int getFirstLength () {
		return this.firstSequence.length;
	}

	public int getSecondLength () {
		return this.secondSequence.length;
	}

	/**
	 * Calls prepare before each comparison. Indices must be within both arrays' bounds.
	 */
	public boolean linesEqual (int i, int j) throws CancelException {
                this.ensureLoaded();
		// Equal tokens mean equal lines, so both arrays must use the same token numbering.
		return this.firstSequence[i] == this.secondSequence[j];
	}
}
