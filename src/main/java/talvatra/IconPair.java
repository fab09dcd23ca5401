/*
 * Holds two icons cut from an IconGrid for one id: tile 0 for false and tile 1 for true. iconFor
 * picks one by flag.
 */
package talvatra;

import javax.swing.Icon;

public class IconPair {

    private final Icon falseIcon;

    private final Icon trueIcon;

    public IconPair(int id, IconGrid icons) {
        this.falseIcon = icons.createTile(0, id);
        this.trueIcon = icons.createTile(1, id);
    }

    public final Icon iconFor(boolean flag) {
        return flag ? trueIcon : falseIcon;
    }
}
