package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Second pass of MenuStructure.addDefaultItems: notes the submenus left empty, and complete() drops
 * their entries, as MenuContainer.updateActions drops empty menus.
 */
final class SecondPassVisitor implements MenuVisitor {
    final MenuStructure owner;
    private final List emptyMenus = new ArrayList();

    SecondPassVisitor(MenuStructure owner) {
        this.owner = owner;
    }

    public void accept(PathSource item) {
    }

    public void accept(ActionId id) {
    }

    public void accept(MenuStructure menu) {
        if (menu.size() == 0) {
            emptyMenus.add(menu);
        }
    }

    public void accept(String label) {
    }

    void complete() {
        for (Iterator it = MenuStructure.itemsOf(owner).iterator(); it.hasNext();) {
            Object item = it.next();
            if (item instanceof SubMenuEntry && emptyMenus.contains(((SubMenuEntry) item).getSubMenu())) {
                it.remove();
            }
        }
    }
}
