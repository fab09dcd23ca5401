package talvatra;

/**
 * Labels of the conflict solver colour settings: the two section titles and one label per colour
 * editor.
 */
public final class DefaultColors {

    public static String getTitleA() {
        return "Foreground";
    }

    public static String getTitleB() {
        return "Background";
    }

    public static String getFontA() {
        return "Text";
    }

    public static String getFontB() {
        return "Whitespace";
    }

    public static String getColorC() {
        return "Editable";
    }

    public static String getColorD() {
        return "Read-only";
    }

    public static String getColorE() {
        return "Gutter";
    }

    public static String getColorF() {
        return "Conflict";
    }

    public static String getColorG() {
        return "Modified";
    }

    public static String getColorH() {
        return "Added";
    }

    public static String getColorI() {
        return "Removed";
    }
}
