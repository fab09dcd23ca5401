package talvatra;

/**
 * Texts of the customize action.
 */
public final class CustomizeTexts {

    public static String getLabel() {
        return Messages.withEllipsis("Customize");
    }

    public static String getDescription() {
        return "Customize the toolbar and the context menus.";
    }
}
