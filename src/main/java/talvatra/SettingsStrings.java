/*
 * Display strings for a window settings dialog: its title, an ellipsis form of the title, a
 * description, and labels for tab size, font family and size, whitespace, smooth text and line
 * number options.
 */
package talvatra;

public final class SettingsStrings {

    public static String getTitle() {
        return "Settings";
    }


    /**
     * Derived from getTitle, so the two texts stay in step.
     */
    public static String getTitleLabel() {
        return Messages.withEllipsis(getTitle());
    }


    public static String getDescription() {
        return "Configure the settings for this window.";
    }


    public static String getTabSizeLabel() {
        return "Tab Size";
    }


    public static String getFontFamilyLabel() {
        return "Font Family";
    }


    public static String getFontSizeLabel() {
        return "Font Size";
    }


    public static String getShowWhitespacesLabel() {
        return "Show whitespaces";
    }


    public static String getSmoothTextLabel() {
        return "Smooth text display";
    }


    public static String getShowLineNumbersLabel() {
        return "Show line numbers";
    }
}
