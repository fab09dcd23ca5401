package talvatra;

import javax.swing.JMenu;

/**
 * Contributes actions to a menu.
 */
public interface MenuContributor {
  /**
   * Contributes actions to the given menu.
   * @param item the menu to populate
   */
  void populateMenu(String id2, JMenu item);
}
