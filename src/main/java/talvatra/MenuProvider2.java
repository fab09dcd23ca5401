package talvatra;

import javax.swing.JMenuBar;

/**
 * Supplies a menu bar that can be refreshed or reset.
 */
public interface MenuProvider2 {
    void refresh();

    void reset();

    JMenuBar getMenuBar();
}
