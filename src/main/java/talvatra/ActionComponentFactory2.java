package talvatra;

import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Factory to create Swing components from Actions.
 */
public final class ActionComponentFactory2 {
  /**
   * Created lazily on first use; after that every method delegates to the same instance.
   */
  private static ActionComponentFactory factory;

  private static ActionComponentFactory getFactory() {
    if (factory == null) {
      factory = new ActionComponents();
    }
    return factory;
  }

  /**
   * Creates a button with only text.
   * @param action the action which this button represents
   * @return the button
   */
  public static JButton createButton(ConfirmableAction action) {
    // The four methods differ only in the component created; the action is passed through as is.
    return getFactory().createButton(action);
  }

  /**
   * Creates a button with an icon and a text.
   * @param action the action which this button represents.
   * @return the button.
   */
  public static JButton createIconButton(ConfirmableAction action) {
    return getFactory().createIconButton(action);
  }

  /**
   * Creates a menu item with only a text
   * @param action the action which this menu represents
   * @return the menu item
   */
  public static JMenuItem createMenuItem(ConfirmableAction action) {
    return getFactory().createMenuItem(action);
  }

  /**
   * Creates a menu item with an icon.
   * @param action the action which this menu represents
   * @return the menu item
   */
  public static JMenuItem createIconMenuItem(ConfirmableAction action) {
    return getFactory().createIconMenuItem(action);
  }
}
