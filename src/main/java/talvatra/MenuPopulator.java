/*
 * Visitor that fills a JMenu from a menu structure. Actions become menu items, nested structures
 * become submenus, and content keys let the contributor add its own items. A PathSource marks a
 * group break, and the separator is added only when the next entry arrives. As a result, a break
 * in an empty menu, or a break followed by nothing, adds no separator.
 */
package talvatra;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

class MenuPopulator implements MenuVisitor {
  final JMenu menu;
  final KeyedHandlerRegistry itemFactory;
  final MnemonicAssigner itemTracker;
  final MenuContributor actionHandler;
  private boolean separatorPending;
  final MenuStructure owner;

  MenuPopulator(MenuStructure owner, JMenu menu, KeyedHandlerRegistry itemFactory, MnemonicAssigner itemTracker, MenuContributor actionHandler) {

    this.owner = owner;
    this.menu = menu;
    this.itemFactory = itemFactory;
    this.itemTracker = itemTracker;
    this.actionHandler = actionHandler;
  }

  public void accept(PathSource item) {
    // A separator is needed only when items already exist; a break at the top of an empty menu
    // leaves the flag false.
    separatorPending = menu.getItemCount() > 0;
  }

  public void accept(ActionId actionId) {

    final ConfirmableAction action = itemFactory.getHandler(actionId);
    // An action with no handler is skipped, and any pending separator stays pending.
    if(action == null) {
      return;
    }

    addSeparatorIfNeeded();

    final JMenuItem menuItem = ActionComponentFactory2.createMenuItem(action);
    menu.add(menuItem);
    itemTracker.addButton(menuItem);
  }

  public void accept(MenuStructure submenu) {

    final JMenu subMenu = submenu.createMenu(itemFactory, actionHandler);
    // A null submenu is skipped in the same way as an unknown action.
    if(subMenu == null) {
      return;
    }

    addSeparatorIfNeeded();
    menu.add(subMenu);
    itemTracker.addButton(subMenu);
  }

  public void accept(String contentKey) {
    addSeparatorIfNeeded();
    // The separator is added even if the contributor then adds nothing for this key.
    actionHandler.populateMenu(contentKey, menu);
  }

  private void addSeparatorIfNeeded() {

    if(!separatorPending) {
      return;
    }

    menu.addSeparator();
    separatorPending = false;
  }
}
