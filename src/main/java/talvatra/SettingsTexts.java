package talvatra;

/**
 * Texts of the keyboard shortcuts action.
 */
public final class SettingsTexts {

    public static String getShortcutsLabel() {
        return Messages.withEllipsis("Keyboard Shortcuts");
    }

    public static String getShortcutsDescription() {
        return "Configure the keyboard shortcuts.";
    }
}
