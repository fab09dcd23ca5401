package talvatra;

/**
 * Defines the titles used for a specific file.
 */
public class SuffixedLabelFormatter implements StringFormatter {
	private final String normalSuffix;
	private final String workingCopySuffix;

	/**
	 * Creates a new formatter with the given normal
	 * and working copy suffixes.
	 *
	 * @param normalSuffix      the suffix of the normal title format
	 * @param workingCopySuffix the suffix of the working copy title format
	 */
	public SuffixedLabelFormatter(String normalSuffix, String workingCopySuffix) {
		this.normalSuffix = normalSuffix;
		this.workingCopySuffix = workingCopySuffix;
	}

	public String formatNormal(RecompareState state) {
		// E.g. revision value 42 and suffix "Base" give "42 (Base)". The revision must not be
		// null.
		return state.getRevision().getName() + " (" + normalSuffix + ")";
	}

	public String formatWorkingCopy(RecompareState state) {
		return state.getRevision().getName() + " (" + workingCopySuffix + ")";
	}

	/**
	 * Returns the revision with the working copy suffix.
	 */
	public String toLongLabel(Object state) {
		// The long label uses the working copy suffix; the short label uses the normal one.
		return formatWorkingCopy((RecompareState)state);
	}

	public String toShortLabel(Object state) {
		return formatNormal((RecompareState)state);
	}
}
