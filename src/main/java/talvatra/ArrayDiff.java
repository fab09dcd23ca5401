package talvatra;

/**
 * Collects the indices of a sequence which the handler does not classify as deleted, based on how often each
 * index occurs in another diff.
 */
public abstract class ArrayDiff {
	private final AbstractSequenceComparator source;
	
	private final int[] keptIndices;
	private final int[] keptPositions;
	private int keptCount;

	protected ArrayDiff (AbstractSequenceComparator source) {
		this.source = source;
		// Kept arrays are sized to the full index array, because at most every entry can be kept.
		this.keptIndices = new int[this.indexArray(source).length];
		this.keptPositions = new int[this.indexArray(source).length];
		this.keptCount = 0;
	}

	/**
	 * Returns the number of kept indices.
	 */
	public int getKeptCount() {
		return this.keptCount;
	}

	/**
	 * Returns the kept indices.
	 */
	public int[] getKeptIndices() {
		return this.keptIndices;
	}
	
	/**
	 * Returns the original position of the kept entry at the given index.
	 */
	public int getKeptPosition(int index) {
		return this.keptPositions[index];
	}
	
	/**
	 * Keeps all indices which are not classified as deleted, counting occurrences in the other diff.
	 */
	public void markDifferences(ArrayDiff aDiff, IndexSelectionModel handler) {
		Guard.requireNonNull(handler);
		
		int[] sourceIndices = indexArray(this.source);
		// Counts how often each symbol occurs in the other diff's index array for the same source.
		// For example, indices {2,2,5} give counts[2]=2 and counts[5]=1.
		int[] indexCounts = countOccurrences(aDiff.indexArray(this.source), this.source);
		
		byte[] flags = classify(sourceIndices, indexCounts, handler);
		for (int index = 0; index < sourceIndices.length; index++) {
			if (flags[index] == 1) {
				continue;
			}
			
			this.keptIndices[this.keptCount] = sourceIndices[index];
			this.keptPositions[this.keptCount] = index;
			++this.keptCount;
		}
	}
	
	protected abstract int[] indexArray(AbstractSequenceComparator sequence);

	private static int[] countOccurrences(int[] indices, AbstractSequenceComparator sequence) {
		// Every index must lie in [0, alphabet size), or counting throws
		// ArrayIndexOutOfBoundsException.
		int[] counts = new int[sequence.getAlphabetSize()];
		for (int position = 0; position < indices.length; position++) {
			++counts[indices[position]];
		}
		return counts;
	}

	// Marks deleted entries with 1 and inserted entries with 2.
	private static byte[] classify(int[] indices, int[] counts, IndexSelectionModel handler) {
		byte[] markers = new byte[indices.length];
		handler.start(indices.length);
		for (int position = 0; position < indices.length; position++) {
			int count = counts[indices[position]];

			if (handler.isDeleted(count)) {
				markers[position] = 1;
			} else if (handler.isInserted(count)) {
				markers[position] = 2;
			}
		}
		return markers;
	}

}
