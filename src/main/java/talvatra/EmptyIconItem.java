/*
 * Placeholder icon node with no icon and an ellipsis as its title.
 */
package talvatra;

import javax.swing.Icon;

final class EmptyIconItem extends IconNode {
    public EmptyIconItem() {}

    public Icon getIcon() {
        return null;
    }

    public String getTitle() {
        return "...";
    }
}
