/*
 * Holds the fixed English texts of the create-directory dialog, from its title and button text to
 * the hint and validation message.
 */
package talvatra;

public final class CreateDirectoryStrings {
    /**
     * The menu title is the dialog title passed through Messages.withEllipsis, so the two stay in
     * step.
     */
    public static String getTitle() {
        return Messages.withEllipsis(getDialogTitle());
    }

    public static String getDescription() {
        return "Create Directory.";
    }

    public static String getDialogTitle() {
        return "Create Directory";
    }

    public static String getCreateButtonText() {
        return "Create";
    }

    public static String getNameLabel() {
        return "Name";
    }

    public static String getScheduleForAdditionText() {
        return "Schedule for addition";
    }

    public static String getSlashHint() {
        return "Use slashes to create subdirectory hierarchies.";
    }

    public static String getInvalidNameMessage() {
        return "Please enter a valid directory name or path.";
    }

}
