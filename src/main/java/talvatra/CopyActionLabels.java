/*
 * Supplies fixed English label and description texts for four clipboard copy actions: the selected
 * item's name, its path, its path relative to the working copy, and its repository URL. Each
 * method returns a literal, so label and description pairs match by method name.
 */
package talvatra;

/**
 * Holds only static methods and no state.
 */
public final class CopyActionLabels {

    public static String getCopyNameLabel() {
        return "Copy Name";
    }

    public static String getCopyNameDescription() {
        return "Copy the name of the selected file or directory to the clipboard.";
    }

    public static String getCopyPathLabel() {
        return "Copy Path";
    }

    public static String getCopyPathDescription() {
        return "Copy the path of the selected file or directory to the clipboard.";
    }

    public static String getCopyRelativePathLabel() {
        return "Copy Relative Path";
    }

    /**
     * The only description in this class that speaks of the working copy; the relative path is
     * taken against it.
     */
    public static String getCopyRelativePathDescription() {
        return "Copy the path root of the selected file or directory relative to the working copy to the clipboard.";
    }

    public static String getCopyUrlLabel() {
        return "Copy URL";
    }

    public static String getCopyUrlDescription() {
        return "Copy the repository URL of the selected file or directory to the clipboard.";
    }
}
