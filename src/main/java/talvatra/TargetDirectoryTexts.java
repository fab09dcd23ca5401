package talvatra;

/**
 * UI texts for the dialog that picks the target directory of a move or copy of several files.
 */
public final class TargetDirectoryTexts {
    public static String getTargetTitle() {
        return "Move";
    }

    public static String getTargetHint() {
        return "Select the directory to move the selected files to.";
    }

    public static String getRecursiveTitle() {
        return "Copy";
    }

    public static String getRecursiveHint() {
        return "Select the directory to copy the selected files to.";
    }

    public static String getSelectionHint() {
        return "Target directory:";
    }
}
