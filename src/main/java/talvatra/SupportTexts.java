package talvatra;

/**
 * Texts of the support actions.
 */
public final class SupportTexts {

    public static String getContactLabel() {
        return Messages.withEllipsis("Contact Support");
    }

    public static String getContactDescription() {
        return "Send a message to the support.";
    }

    public static String getDebugInfoLabel() {
        return Messages.withEllipsis("Debug Information");
    }

    public static String getDebugInfoDescription() {
        return "Show information for debugging.";
    }
}
