package talvatra;

import javax.swing.Icon;

/**
 * Icon source that gives the file icon both when normal and when disabled.
 */
final class IconSources implements IconProvider2 {
    public Icon getNormalIcon(boolean focused) {
        return IconRegistry.FILE_ICON.getNormalIcon(focused);
    }

    public Icon getDisabledIcon(boolean focused) {
        return IconRegistry.FILE_ICON.getNormalIcon(focused);
    }

    public Icon getSelectedIcon(boolean focused) {
        return IconRegistry.SELECTED_ICON.getNormalIcon(focused);
    }
}
