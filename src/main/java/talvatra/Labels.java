/*
 * Supplies the user-visible texts of the annotate feature through static methods. Most return
 * fixed English strings. getMenuTitle adds an ellipsis to the action name, getWindowTitle inserts
 * the file path into a bracketed pattern, and the configuration and advanced option labels come
 * from LogOptionTexts, so the annotate and log features show the same words.
 */
package talvatra;

/**
 * Labels for the annotate feature.
 */
public final class Labels {

	public static String getMenuTitle() {
		// Built from getActionName, so a change to the action name also changes the menu title.
		return Messages.withEllipsis(Labels.getActionName());
	}

	public static String getDescription() {
		return "Show an annotated view of the selected file.";
	}

	public static String getWindowTitle(String filePath) {
		// The {0} placeholder takes filePath, so a path such as trunk/a.txt ends up in the
		// brackets ahead of the fixed suffix.
		return MessageFormatter.format("[{0}] - Annotated view", filePath);
	}

	public static String getActionName() {
		return "Annotate";
	}

	public static String getEmptyFileMessage() {
		return "File is empty - nothing to display.";
	}

	/**
	 * Returns the same text as getRevisionHeader, but the two are separate methods, so changing
	 * one leaves the other unchanged.
	 */
	public static String getRevisionLabel() {
		return "Revision";
	}

	public static String getGoToNextRevisionName() {
		return "Go to Next Revision";
	}

	public static String getRevisionHeader() {
		return "Revision";
	}

	public static String getGoToPreviousRevisionName() {
		return "Go to Previous Revision";
	}

	public static String getGoToNextRevisionDescription() {
		return "Go to next revision.";
	}

	public static String getGoToPreviousRevisionDescription() {
		return "Go to previous revision.";
	}

	public static String getGoToPrecedingRevisionName() {
		return "Go to Preceding Revision";
	}

	public static String getGoToPrecedingRevisionDescription() {
		return "Go to preceding revision.";
	}

	public static String getGoToFirstRevisionName() {
		return "Go to First Revision";
	}

	public static String getGoToFirstRevisionDescription() {
		return "Go to first revision.";
	}

	public static String getGoToLastRevisionName() {
		return "Go to Last Revision";
	}

	public static String getGoToLastRevisionDescription() {
		return "Go to last revision.";
	}

	public static String getLimitDescription() {
		return "How far back in the past shall the annotate reach?";
	}

	public static String getTrackAllRevisionsDescription() {
		return "Track content of all revisions (for extended navigation)";
	}

	/**
	 * Delegated to LogOptionTexts rather than kept here, as is getAdvancedOption.
	 */
	public static String getConfigurationOption() {
		return LogOptionTexts.getConfigurationLabel();
	}

	public static String getAdvancedOption() {
		return LogOptionTexts.getAdvancedLabel();
	}

	public static String getForceDescription() {
		// The escaped quotes put the option's short name, force, in quotation marks within the
		// text.
		return "Treat even binary revisions as text (\"force\")";
	}

	public static String getShowFileChangesName() {
		return "Show File Changes";
	}

	public static String getShowFileChangesDescription() {
		return "Show file changes.";
	}

	public static String getShowRevisionChangesName() {
		return "Show Revision Changes";
	}

	public static String getShowRevisionChangesDescription() {
		return "Show revision changes.";
	}
}
