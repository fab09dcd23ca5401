/*
 * Supplies fixed English texts for log view actions, menus and tooltips through static methods
 * that hold no state. Most return literals; some wrap their text with Messages.withEllipsis, and a
 * few delegate to RevisionGraphStrings or SaveAsTexts so that shared actions show identical
 * wording in both places.
 */
package talvatra;

/**
 * User interface texts for the log view. Labels built with withEllipsis get an ellipsis appended.
 */
public final class LogStrings
{
	/**
	 * Plain label with no ellipsis; logTitle returns the same word with the ellipsis appended.
	 */
	public static String logLabel()
	{
		return "Log";
	}



	public static String compareWithWorkingCopyLabel()
	{
		return "Compare with Working Copy";
	}



	public static String compareWithWorkingCopyTooltip()
	{
		return "Compare the selected revision with the local working copy.";
	}



	public static String rollbackRevisionLabel()
	{
		// Only the label carries the ellipsis, while rollbackRevisionTooltip stays a plain
		// sentence.
		return Messages.withEllipsis( "Rollback Revision" );
	}



	public static String rollbackRevisionTooltip()
	{
		return "Rollback selected revision in working copy.";
	}



	public static String revisionFilesLabel()
	{
		return "Revision Files/Directories";
	}



	public static String revisionFilesTooltip()
	{
		return "Display changed files/directories from the selected revision.";
	}



	public static String showChangesLabel()
	{
		return "Show Changes";
	}



	public static String showChangesTooltip()
	{
		return "Show the changes of the selected revision(s).";
	}



	public static String skipUnchangedLabel()
	{
		return "Skip Unchanged Revisions";
	}



	/**
	 * Explains the skip-unchanged toggle: revisions that touch the entry only indirectly, such as
	 * through a copied parent, are hidden while it is selected.
	 */
	public static String skipUnchangedTooltip()
	{
		return "If selected, revisions where the entry itself has not been changed directly (e.g. parent copied) will not be shown.";
	}



	public static String loadPropertiesLabel()
	{
		return "Load Properties";
	}



	public static String loadPropertiesTooltip()
	{
		return "Load properties for all revisions from the repository.";
	}



	/**
	 * Built from changeMessageTitle, so the dialog title and the action label keep the same words,
	 * and only the label gets the ellipsis.
	 */
	public static String changeMessageLabel()
	{
		return Messages.withEllipsis( changeMessageTitle() );
	}



	public static String changeMessageTooltip()
	{
		return "Change the commit message of the selected revision.";
	}



	/**
	 * Returned as one plain sentence with no HTML, so any line wrapping is left to the component
	 * that shows it.
	 */
	public static String changeMessageNote()
	{
		// Shown alongside the change-message action, since a changed message makes existing log
		// caches stale.
		return "Note: Changing the commit message requires to rebuild the Log Cache for all TalvaTra clients accessing this repository.";
	}



	public static String changeMessageTitle()
	{
		return "Change Commit Message";
	}



	/**
	 * Unlike showMoreTitle, which returns the bare words, this label gets the ellipsis.
	 */
	public static String showMoreLabel()
	{
		return Messages.withEllipsis( "Show More" );
	}



	public static String showMoreTooltip()
	{
		return "Get more revisions from repository.";
	}



	public static String showMoreTitle()
	{
		return "Show More";
	}



	public static String copyMessageLabel()
	{
		return "Copy Message";
	}



	public static String copyMessageTooltip()
	{
		return "Copy the commit message of the current revision to the clipboard.";
	}



	/**
	 * Reuses the revision graph texts so both places show the same wording.
	 */
	public static String openLabelFirst()
	{
		return RevisionGraphStrings.getRevisionGraphName();
	}



	public static String openLabelSecond()
	{
		return RevisionGraphStrings.getRevisionGraphDescription();
	}



	/**
	 * Same word as logLabel, but passed through Messages.withEllipsis.
	 */
	public static String logTitle()
	{
		return Messages.withEllipsis( "Log" );
	}



	public static String showLogTooltip()
	{
		return "Show the log for the selected file.";
	}



	/**
	 * Label with ellipsis, paired with the plain annotateTooltip sentence.
	 */
	public static String annotateLabel()
	{
		return Messages.withEllipsis( "Annotate" );
	}



	public static String annotateTooltip()
	{
		return "Show an annotated view for the  selected file.";
	}



	/**
	 * Reuses the save-as texts.
	 */
	public static String copyPathLabelFirst()
	{
		return SaveAsTexts.getName();
	}



	/**
	 * Second half of the reused save-as pair that goes with copyPathLabelFirst.
	 */
	public static String copyPathLabelSecond()
	{
		return SaveAsTexts.getDescription();
	}



	public static String openLabel()
	{
		return "Open";
	}



	public static String openTooltip()
	{
		return "Open selected file.";
	}



	/**
	 * Its own literal, separate from the save-as texts returned by copyPathLabelFirst and
	 * copyPathLabelSecond.
	 */
	public static String copyPathLabel()
	{
		return "Copy Path";
	}



	public static String copyPathTooltip()
	{
		return "Copy the path of the selected file or directory to the clipboard.";
	}



	public static String showOnlyBelowLabel()
	{
		return "Show Only Entries Below Selected Directory";
	}



	public static String showOnlyBelowTooltip()
	{
		// Tooltip for the toggle labelled by showOnlyBelowLabel, describing both its selected and
		// its unselected behavior.
		return "If selected, only files and directories of the revision below the selected root directory are shown, otherwise also files and directories outside the selected root directory.";
	}
}
