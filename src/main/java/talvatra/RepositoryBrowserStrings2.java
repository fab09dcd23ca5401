package talvatra;

/**
 * Texts of the repository browser's actions and of its selection dialog.
 */
public final class RepositoryBrowserStrings2 {

    public static String getBrowserTitle() {
        return "Select from Repository";
    }

    public static String getBrowserDescription() {
        return "Select a file or directory in the repository.";
    }

    public static String getSelectText() {
        return "Select";
    }

    public static String getSelectDirectoryMessage() {
        return "Please select a directory.";
    }

    public static String getSelectFileMessage() {
        return "Please select a file.";
    }

    public static String getSelectFileOrDirMessage() {
        return "Please select a file or a directory.";
    }

    public static String getCreateDirectoryLabel() {
        return Messages.withEllipsis("Create Directory");
    }

    public static String getCreateDirectoryDescription() {
        return "Create a new directory in the repository.";
    }

    public static String getRemoveLabel() {
        return Messages.withEllipsis("Remove");
    }

    public static String getRemoveDescription() {
        return "Remove the selected files and directories from the repository.";
    }

    public static String getShowRevisionLabel() {
        return Messages.withEllipsis("Show Revision");
    }

    public static String getShowRevisionDescription() {
        return "Show the repository as of another revision.";
    }

    public static String getShowPropertiesText() {
        return "Properties";
    }

    public static String getShowPropertiesDescription() {
        return "Show the properties of the selected file or directory.";
    }
}
