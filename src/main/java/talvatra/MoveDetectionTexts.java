/*
 * Fixed English strings for the move-detection command, its hint, its messages and its result
 * table headers. The title and localized alternatives header pass through Messages.withEllipsis.
 */
package talvatra;

public final class MoveDetectionTexts {

	public static String getDetectMovesTitle() {
		return Messages.withEllipsis(getDetectMovesLabel());
	}

	public static String getDetectMovesHint() {
		return "Try to determine implicit file moves.";
	}

	public static String getDetectMovesLabel() {
		return "Detect Moves";
	}

	public static String getNoMovesMessage() {
		return "No potentially moved files could be detected.";
	}

	public static String getSourceHeader() {
		return "Source";
	}

	public static String getTargetHeader() {
		return "Target";
	}

	public static String getSimilarityHeader() {
		return "Similarity";
	}

	public static String getSourcePathHeader() {
		return "Source Path";
	}

	public static String getTargetPathHeader() {
		return "Target Path";
	}

	/**
	 * The note is built from the header getters, so its quoted column names always match the
	 * Source and Source Path headers.
	 */
	public static String getEmptyColumnsNote() {
		return "The table columns '" +
				getSourceHeader() + "' and '" +
				getSourcePathHeader() + "' are empty, if the name resp. the path did not change.";
	}

	public static String getAlternativesHeader() {
		return "Alternatives";
	}

	public static String getAlternativeSourcesHeader() {
		return "Alternative Sources";
	}

	public static String getLocalizedAlternativesHeader() {
		return Messages.withEllipsis(getAlternativesHeader());
	}
}
