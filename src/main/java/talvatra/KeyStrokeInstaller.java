/*
 * A Runnable that, when run, moves a menu item's key binding from one stroke to another through
 * MenuItemAction.moveBindingOf.
 */
package talvatra;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

class KeyStrokeInstaller implements Runnable {
  final JMenuItem item;
  final KeyStroke primaryStroke;
  final KeyStroke secondaryStroke;
  final MenuItemAction owner;

  KeyStrokeInstaller(MenuItemAction owner, JMenuItem item, KeyStroke primaryStroke, KeyStroke secondaryStroke) {
    this.owner = owner;
    this.item = item;
    this.primaryStroke = primaryStroke;
    this.secondaryStroke = secondaryStroke;
  }

  public void run() {
    // The binding is changed in the item's WHEN_IN_FOCUSED_WINDOW map, which fires whenever the
    // item's window has focus.
    InputMap inputMap = item.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    MenuItemAction.moveBindingOf(owner, inputMap, primaryStroke, secondaryStroke);
  }
}
