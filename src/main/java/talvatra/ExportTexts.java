package talvatra;

/**
 * Texts of the export action.
 */
public final class ExportTexts {

    public static String getLabel() {
        return Messages.withEllipsis("Export");
    }

    public static String getDescription() {
        return "Export the selected files and directories.";
    }
}
