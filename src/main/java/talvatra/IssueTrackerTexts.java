package talvatra;

/**
 * Texts of the issue tracker properties action.
 */
public final class IssueTrackerTexts {

    public static String getLabel() {
        return Messages.withEllipsis("Issue Tracker");
    }

    public static String getDescription() {
        return "Edit the issue tracker properties of the selected directory.";
    }
}
