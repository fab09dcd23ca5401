package talvatra;

/**
 * Texts of the open-with action.
 */
public final class OpenWithTexts {

    public static String getLabel() {
        return Messages.withEllipsis("Open With");
    }

    public static String getDescription() {
        return "Open the selected file with an external tool.";
    }
}
