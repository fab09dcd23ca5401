/*
 * Contract for a component that supplies a menu bar and can refresh or reset it.
 */
package talvatra;

import javax.swing.JMenuBar;

public interface MenuBarProvider {
    void refresh();

    void reset();

    JMenuBar getMenuBar();
}
