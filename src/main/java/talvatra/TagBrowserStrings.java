/*
 * Supplies fixed English labels for the tag browser views. Most labels are literals. The default
 * label is taken from BranchViewTexts.
 */
package talvatra;

public final class TagBrowserStrings {
	public static String getTagBrowserName() {
		return "Tag Browser";
	}

	public static String getRevisionName() {
		return "Revision";
	}

	public static String getRemovedAtName() {
		return "Removed At";
	}

	public static String getRefreshName() {
		return "Refresh";
	}

	/**
	 * Derived from getTagBrowserName through Messages.withEllipsis, so changing that name changes
	 * this label too.
	 */
	public static String getTagBrowserLabel() {
		return Messages.withEllipsis(getTagBrowserName());
	}

	public static String getDefaultLabel() {
		return BranchViewTexts.getHierarchyTooltip();
	}

	public static String getBranchesName() {
		return "Branches";
	}

	public static String getTagsName() {
		return "Tags";
	}

	public static String getSelectName() {
		return "Select";
	}

	public static String getRemovedTagsName() {
		return "Removed Tags and Branches";
	}
}
