package talvatra;

/**
 * Texts of the change report action.
 */
public final class ChangeReportTexts {

    public static String getLabel() {
        return Messages.withEllipsis("Change Report");
    }

    public static String getDescription() {
        return "Show a report of the changes of the selected files.";
    }
}
