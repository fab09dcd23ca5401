/*
 * Returns fixed English texts for the Fix command: its name and title, prompts, option labels with
 * their descriptions, and messages for a working copy whose repository root can't be found. Each
 * method builds a new string or returns a literal, and none of them holds state. The title comes
 * from the command name passed through Messages.withEllipsis, so renaming the command changes the
 * title too. The case-change question and hint pick singular or plural wording by count.
 */
package talvatra;

/**
 * Fixed English texts for the Fix command.
 */
public final class FixCommandMessages {

    public static String getTitle() {
        // Built from getCommandName, so both texts stay in step when the name changes.
        return Messages.withEllipsis(getCommandName());
    }

    public static String getCommandName() {
        return "Fix";
    }

    public static String getDescription() {
        return "If the selected directory or files are in a abnormal state, this command can help to fix it.";
    }

    /**
     * With count 1 the singular wording is used; any other count, 0 included, gets the plural.
     */
    public static String getCaseChangeQuestion(int count) {
        if (count == 1) {
            return "Do you want to change back the case of " + count + " file?";
        }
        return "Do you want to change back the case of " + count + " files?";
    }

    public static String getCaseChangeHint(int count) {
        // The count is used only to pick the wording and never appears in the text: 1 gives the
        // singular hint, and 0, 2 or a negative count give the plural.
        if (count == 1) {
            return "You should change the file name back to the original case and, if the case change was intentionally, rename the file in the Repository Browser.";
        }
        return "You should change the file names back to the original cases and, if the case changes were intentionally, rename the files in the Repository Browser.";
    }

    public static String getChangeLabel() {
        return "Change";
    }

    public static String getRootNotFoundMessage() {
        return "Can't determine repository root from SVN admin area.";
    }

    public static String getOldFormatMessage() {
        return "Most likely this working copy has been converted from an old format. Please re-checkout the working copy.";
    }

    // The details under getRootNotFoundMessage().
    public static String getRootNotFoundDetails() {
        // Returns the old-format text itself, so editing getOldFormatMessage changes these details
        // as well.
        return getOldFormatMessage();
    }

    public static String getConvertLabel() {
        return "Convert to Unversioned";
    }

    public static String getConvertDescription() {
        // Describes the convert option, whose label comes from getConvertLabel; the copied option
        // uses getCopiedLabel with getCopiedDescription in the same way.
        return "Strip off the SVN admin area (.svn directories) for this directory and all of its children. This will make the directory unversioned, so it can be added and committed afterwards.";
    }

    public static String getCopiedLabel() {
        return "Mark as Copied";
    }

    public static String getCopiedDescription() {
        return "Mark the directory as copied from its original location to the current location in the working copy.";
    }

    public static String getFixPrompt() {
        return "How should the directory be fixed?";
    }

    public static String getFixingMessage() {
        // {0} is a MessageFormat-style placeholder for the item being fixed.
        return "Fixing {0}";
    }
}
