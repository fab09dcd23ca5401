/*
 * Supplies fixed English titles and descriptions for the merge view's layouts.
 */
package talvatra;

public final class MergeLayoutDescriptions {
	/**
	 * The "All" layout has no separate title method; its description is in getFullDescription.
	 */
	public static String getAllDescription() {
		return "All";
	}

	public static String getFullDescription() {
		return "Show the left, merge and right file.";
	}

	public static String getLeftAboveMergeTitle() {
		return "Left and Right Above Merge";
	}

	public static String getLeftAboveMergeDescription() {
		return "Show the left and right files above the merge file.";
	}

	public static String getLeftMergeTitle() {
		return "Left and Merge";
	}

	public static String getLeftMergeDescription() {
		return "Show the left and merge file.";
	}

	public static String getMergeRightTitle() {
		return "Merge and Right";
	}

	public static String getMergeRightDescription() {
		return "Show the merge and right file.";
	}
}
