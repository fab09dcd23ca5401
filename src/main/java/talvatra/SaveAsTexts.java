package talvatra;

/**
 * Texts of the save-as action and its dialog, which saves a repository file to a local file.
 */
public final class SaveAsTexts {

    public static String getName() {
        return Messages.withEllipsis("Save As");
    }

    public static String getDescription() {
        return "Save the selected repository file to a local file.";
    }

    public static String getSaveAsText() {
        return "Save As";
    }

    public static String getTargetPathLabel() {
        return "Target File";
    }

    public static String getExpandKeywordsLabel() {
        return "Expand keywords";
    }
}
