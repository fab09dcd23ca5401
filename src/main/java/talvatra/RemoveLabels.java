/*
 * Builds the texts shown when removing entries from version control. Title and confirmation pick
 * singular or plural, and file or directory wording, from the target count and a directory-only
 * flag.
 */
package talvatra;

public final class RemoveLabels {
    public static String getRemoveLabel() {
        return Messages.withEllipsis("Remove");
    }

    public static String getRemoveDescription() {
        return "Remove files from version control.";
    }

    public static String buildRemoveTitle(int targetCount, boolean isDirectoryOnly) {
        return "Remove " + describeItems(targetCount, isDirectoryOnly);
    }

    public static String buildConfirmMessage(int targetCount, boolean isDirectoryOnly) {
        // The item word is lower-cased inside the sentence, e.g. 3 targets with the directory flag
        // give "Are you sure to remove the directories from version control?".
        return "Are you sure to remove the " + describeItems(targetCount, isDirectoryOnly).toLowerCase() + " from version control?";
    }

    public static String getUnversionOnlyLabel() {
        return "Just remove from SVN control";
    }

    public static String getUnversionAndDeleteLabel() {
        return "Remove from SVN control and delete locally";
    }

    public static String getRemoveAction() {
        return "Remove";
    }

    private static String describeItems(int targetCount, boolean isDirectoryOnly) {
        // Only a count of exactly 1 is singular, so 0 or a negative count reads as plural, e.g. 0
        // with no directory flag gives "Files".
        if (isDirectoryOnly)
            return targetCount == 1 ? "Directory" : "Directories";
        else
            return targetCount == 1 ? "File" : "Files";
    }

    public static String getForceLabel() {
        return "Force Removal (Ignore local modifications, etc.)";
    }
}
