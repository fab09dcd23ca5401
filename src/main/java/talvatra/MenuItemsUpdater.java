package talvatra;

import java.util.List;

/**
 * Drops from the given list of available items every action the visited menu already holds,
 * descending into submenus.
 */
final class MenuItemsUpdater implements MenuVisitor {
  final MenuEditorPanel owner;
  final List items;

  MenuItemsUpdater(MenuEditorPanel owner, List items) {
    this.owner = owner;
    this.items = items;
  }

  public void accept(PathSource item) {
  }

  public void accept(ActionId id) {
    items.remove(MenuEditorPanel.getItemMap(owner).get(id));
  }

  public void accept(MenuStructure structure) {
    structure.accept(this);
  }

  public void accept(String label) {
  }
}
