package talvatra;

/**
 * Texts of the feedback action.
 */
public final class FeedbackTexts {

    public static String getLabel() {
        return Messages.withEllipsis("Send Feedback");
    }

    public static String getDescription() {
        return "Send feedback to the developers.";
    }
}
