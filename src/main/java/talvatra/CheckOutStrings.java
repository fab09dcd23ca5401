package talvatra;

/**
 * Provides common i18n-strings for the <code>checkout</code> wizard and/or its dialog.
 */
public final class CheckOutStrings {

    /**
     * The ellipsis marks that this action opens further input.
     */
    public static String getCheckOutAction() {
        return Messages.withEllipsis("Check Out");
    }

    public static String getCheckOutDescription() {
        return "Check out a new project from the repository.";
    }

    public static String getCheckOutProjectTitle() {
        return "Check Out Project";
    }


    public static String getRepositoryPrompt() {
        return "Choose the repository you want to check out from.";
    }


    public static String getLocationLabel() {
        return "Location";
    }

    public static String getSelectFileHint() {
        return "Select the file or directory you want to check out.";
    }


    public static String getSelectDirectoryMessage() {
        return "Please select a directory, which should be checked out.";
    }



    public static String getTargetDirectoryLabel() {
        return "Target Directory";
    }


    public static String getLocalDirectoryHint() {
        return "Enter or select a local directory, where the checked out project should be stored.";
    }

    public static String getLocalDirectoryLabel() {
        return "Local Directory";
    }

    public static String getFinalDirectoryNote() {
        return "Checkout will be performed directly into following final directory. If it does not exist yet, it will be created automatically.";
    }



    public static String getInvalidDirectoryMessage() {
        return "Please choose a valid directory.";
    }


    public static String getConfirmationTitle() {
        return "Confirmation";
    }

    public static String getReviewMessage() {
        // Button names come from UiStrings, so this text stays in step with the wizard's Finish
        // and Back labels.
        return "Review the choices you have made. To check out the selection" + ", click " + Messages.getFinish() + ". "
                + "To modify any of your choices, click " + Messages.getBack() + ".";
    }

    public static String getRepositoryLabel() {
        // Goes through the private getRepositoryName, so both share one text.
        return getRepositoryName();
    }


    public static String getCheckoutPathLabel() {
        return "Checkout path";
    }

    public static String getRevisionLabel() {
        return "Revision";
    }

    public static String getDirectoryLabel() {
        // Reuses getLocalDirectoryLabel; getLocalPathLabel holds the same text separately and does
        // not change with it.
        return getLocalDirectoryLabel();
    }

    private static String getRepositoryName() {
        return "Repository";
    }

    public static String getCheckingOutMessage(String path) {
        // For example, path "trunk" gives "Checking out 'trunk'" plus the spaced ellipsis. The
        // path is inserted as given, quoted.
        return Messages.withSpacedEllipsis("Checking out '" + path + "'");
    }

    public static String getExportingMessage(String path) {
        return Messages.withSpacedEllipsis("Exporting '" + path + "'");
    }

    public static String getCheckoutDirectoryLabel() {
        return "Checkout Directory";
    }

    public static String getProjectLabel() {
        return "Project";
    }

    public static String getProjectNameLabel() {
        return "Project Name";
    }
	
	public static String getProjectNameRequired() {
        return "Please enter the project name.";
    }

    public static String getCheckoutModeHint() {
        return "Select whether to checkout a working copy or to export files only.";
    }

    public static String getProjectTypeLabel() {
        // Same text as getProjectLabel but defined on its own.
        return "Project";
    }

    public static String getWorkingCopyManagedOption() {
        return "Check out a working copy and manage as project";
    }

    public static String getWorkingCopyUnmanagedOption() {
        return "Check out a working copy, but don't manage as project";
    }

    public static String getExportOnlyOption() {
        return "Export only (don't create a working copy resp. SVN admin directories)";
    }

    public static String getUseEolLabel() {
        return "Use EOL";
    }

    public static String getCheckoutDepthLabel() {
        return "Checkout Depth";
    }

    public static String getForceOption() {
        // The quotes are escaped in the literal, so the label shows "Force" in quotes.
        return "Overwrite locally existing files (\"Force\")";
    }

    public static String getQuickCheckoutOption() {
        return "Quick Checkout (less configuration)";
    }

    public static String getDetailedCheckoutOption() {
        return "Detailed Checkout";
    }

    public static String getUrlLabel() {
        return "URL";
    }

    public static String getLocalPathLabel() {
        return "Local Directory";
    }

    public static String getSelectValidDirectoryMessage() {
        return "Please select a valid directory.";
    }

    public static String getUnversionedDirectoryMessage() {
        return "Please select an unversioned directory.";
    }

    public static String getRecursiveOption() {
        return "Check out recursively";
    }
    
    public static String getCheckOutButton() {
    	return "Check Out";
    }

    public static String getConfirmDirectoryMessage() {
        return "Do you really want to check out this directory?";
    }
    
    public static String getTrunkLayoutHelp() {
    	// The \n\n splits the help into two paragraphs.
    	return "Usually the trunk, a tag or a branch is checked out. This will prevent your "
            + "working copy from growing rapidly and you can easily Switch to other locations later on.\n\nIf "
            + "your project does not follow the trunk-tag-branch layout, checking out the currently selected "
            + "location will probably be fine.";
    }

    public static String getCheckOutCommand() {
    	// Same text as getCheckOutButton; each can change independently.
    	return "Check Out";
	}
}
