/*
 * Static methods that return the fixed English texts of the create-module wizard, with no state
 * between calls. Most return a literal. A few build on other texts: the title wraps the label with
 * Messages.withEllipsis, the review message embeds the button names from Messages, and several
 * titles return the matching label. Because of this, editing one literal can change more than one
 * caption.
 */
package talvatra;

/**
 * Provides all texts for dialogs and panels of the create module wizard.
 */
public final class CreateModuleTexts {
	/**
	 * Title carries the ellipsis form of the label, so both change together.
	 */
	public static String getCreateModuleTitle() {
		return Messages.withEllipsis(getCreateModuleLabel());
	}

	public static String getCreateModuleDescription() {
		return "Create a new module within the repository.";
	}

	public static String getCreateModuleLabel() {
		return "Create Module";
	}

	public static String getImportDirectoryLabel() {
		return "Directory to Import";
	}

	public static String getLocalDirectoryHint() {
		return "Enter or choose the unversioned directory for which the module should be created.";
	}

	public static String getLocalDirectoryLabel() {
		return "Local Directory";
	}

	public static String getInvalidDirectoryMessage() {
		return "Please select a valid and existing directory.";
	}

	public static String getRepositoryTargetHint() {
		return "Choose the target repository for the new module.";
	}

	public static String getLocationLabel() {
		return "Location";
	}

	/**
	 * The 'trunk' name here also appears in getNonTrunkWarning and getTrunkAdvice. Renaming it in
	 * only one text makes the wizard's texts disagree.
	 */
	public static String getLocationHint() {
		return "Choose the exact location for the module root. Usually this is a directory named 'trunk'. " +
			"Optionally create new directories within the repository.";
	}

	public static String getDirectoryRequiredMessage() {
		return "Please select a directory for the new module.";
	}

	/**
	 * Pairs with getNoTrunkTitle and getTrunkAdvice, which share the same 'trunk' directory name.
	 */
	public static String getNonTrunkWarning() {
		return "Are you sure to select a directory not named 'trunk'?";
	}

	public static String getTrunkAdvice() {
		return "If you want to follow the subversion standard, you should select a directory named 'trunk' as module root.";
	}

	public static String getNoTrunkTitle() {
		return "No Directory 'trunk' Selected";
	}

	public static String getContinueLabel() {
		return "Continue";
	}

	public static String getProjectLabel() {
		return "Project";
	}

	public static String getAddToProjectsLabel() {
		return "Add to list of managed projects";
	}

	public static String getProjectNameLabel() {
		return "Project Name";
	}

	public static String getProjectNameRequiredMessage() {
		return "Please enter the project name.";
	}

	public static String getProjectDecisionDescription() {
		return "Decide whether to create a TalvaTra project for later usage.";
	}

	public static String getConfirmationTitle() {
		return "Confirmation";
	}

	/**
	 * Get the text to be displayed on the final page of the wizard before the user hits finish.
	 */
	public static String getReviewMessage() {
		// The button names are fetched from Messages.getFinish and Messages.getBack on every call,
		// so the sentence always names whatever those currently return.
		return
			"Review the choices you have made. To create the module, click " +
				Messages.getFinish() + ". To modify your choices, click " + Messages.getBack() + ".";
	}

	/**
	 * Label and several titles delegate to shared texts so related captions stay identical.
	 */
	public static String getRepositoryLabel() {
		return getRepositoryText();
	}

	/**
	 * Returns its own literal instead of delegating to getLocationLabel, so the two stay equal
	 * only while both literals match.
	 */
	public static String getLocationTitle() {
		return "Location";
	}

	/**
	 * Follows getLocalDirectoryLabel, so renaming the label renames this title too.
	 */
	public static String getLocalDirectoryTitle() {
		return getLocalDirectoryLabel();
	}

	/**
	 * Follows getProjectNameLabel in the same way.
	 */
	public static String getProjectNameTitle() {
		return getProjectNameLabel();
	}

	/**
	 * The only caller is getRepositoryLabel, so this literal is the one place to change the
	 * repository caption.
	 */
	private static String getRepositoryText() {
		return "Repository";
	}

}
