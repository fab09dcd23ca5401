package talvatra;

import java.util.Collection;
import java.util.List;

/**
 * Takes apart a menu node removed from the editor tree: its actions go back to the collection of
 * available actions, its labelled items are kept as nodes to put back in its place, and
 * separators are dropped. Submenus are taken apart recursively.
 */
final class CollectingListener implements MenuVisitor {
    final EntryTreeModel owner;
    final Collection collection;
    final List list;

    CollectingListener(EntryTreeModel owner, Collection collection, List list) {
        this.owner = owner;
        this.collection = collection;
        this.list = list;
    }

    public void accept(PathSource item) {
    }

    public void accept(ActionId type) {
        collection.add(type);
    }

    public void accept(MenuStructure structure) {
        structure.accept(this);
    }

    public void accept(String label) {
        list.add(new IdKey(label));
    }
}
