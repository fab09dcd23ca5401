/*
 * Fixed titles and descriptions for the committable-file and directory selection commands.
 */
package talvatra;

public final class SelectionTexts {

    public static String getCommittableTitle() {
        return "Select Committable Files";
    }

    public static String getCommittableDescription() {
        return "Select all visible, committable files.";
    }

    public static String getDirectoryTitle() {
        return "Select Directory";
    }

    public static String getDirectoryDescription() {
        return "Select the deepest common directory for the selected files.";
    }

}
