package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The default context menus: each holds every action registered for its tree or table, ordered by
 * action id.
 */
final class DefaultPopupMenus {

    static MenuStructure createDirectoryMenu() {
        return create("directoryPopupMenu", ActionRegistry.getInstance().getMainMenuKinds());
    }

    static MenuStructure createChangeSetMenu() {
        return create("changeSetPopupMenu", ActionRegistry.getInstance().getPopupKinds());
    }

    static MenuStructure createFileMenu() {
        return create("filePopupMenu", ActionRegistry.getInstance().getToolbarKinds());
    }

    private static MenuStructure create(String name, Set actions) {
        final MenuStructure menu = new MenuStructure(name);
        if (actions == null) {
            return menu;
        }

        final List ids = new ArrayList(actions);
        Collections.sort(ids, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((ActionId) o1).getValue().compareTo(((ActionId) o2).getValue());
            }
        });
        for (Iterator it = ids.iterator(); it.hasNext();) {
            menu.addAction((ActionId) it.next());
        }
        return menu;
    }
}
