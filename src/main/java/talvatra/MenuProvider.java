package talvatra;

import javax.swing.JMenu;

/**
 * A top-level menu of a menu bar: its structure and how it is built.
 */
public interface MenuProvider {
    MenuStructure getTarget();

    JMenu createMenu(KeyedHandlerRegistry registry, MenuContributor contributor);
}
