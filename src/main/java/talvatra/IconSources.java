/*
 * Gives state icons from the NORMAL registry entry. The normal and disabled states get the same
 * icon, and the selected state asks getIconFor with the second flag set to true.
 */
package talvatra;

import javax.swing.Icon;

final class IconSources implements StateIconProvider {
    public Icon getNormalIcon(boolean focused) {
        return IconRegistry.NORMAL.getIcon(focused);
    }

    public Icon getDisabledIcon(boolean focused) {
        return IconRegistry.NORMAL.getIcon(focused);
    }

    public Icon getSelectedIcon(boolean focused) {
        return IconRegistry.NORMAL.getIconFor(focused, true);
    }
}
