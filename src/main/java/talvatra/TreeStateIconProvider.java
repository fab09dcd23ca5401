/*
 * Chooses a tree icon for an object from its selected and expanded state.
 */
package talvatra;

import javax.swing.Icon;

public interface TreeStateIconProvider {
    Icon getIcon(Object object, boolean selected, boolean expanded);
}
