/*
 * Table column headed Count that shows, for each row, the length of its entry's ConflictPair, and
 * is blank when there is no pair.
 */
package talvatra;

final class CountColumn extends ValueRenderer {
	public CountColumn() {
		super("Count");
	}

	protected String formatCount(ChildEntryWrapper entry) {
		Integer integer = countOf(entry);
		// A pair of length 3 gives the text 3; a missing pair gives null.
		return integer != null ? String.valueOf(integer) : null;
	}

	public int compareCounts(ChildEntryWrapper entry, ChildEntryWrapper otherEntry, boolean b) {
		// The boolean is ignored; CompareUtils.compareNullSafe takes the null counts of rows
		// without a pair.
		return CompareUtils.compareNullSafe(countOf(entry), countOf(otherEntry));
	}

	private static Integer countOf(ChildEntryWrapper entry) {
		ConflictPair pair = entry.getEntry();
		if (pair == null) {
			return null;
		}

		return new Integer(pair.getLength());
	}

	protected String renderText(Object value) {
		return formatCount((ChildEntryWrapper) value);
	}

	/**
	 * Both values must be ChildEntryWrapper or the cast fails.
	 */
	public int compare(Object value, Object otherValue, boolean b) {
		return compareCounts((ChildEntryWrapper) value, (ChildEntryWrapper) otherValue, b);
	}
}
