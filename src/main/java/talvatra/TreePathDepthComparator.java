package talvatra;

import java.util.Comparator;

import javax.swing.tree.TreePath;

/**
 * Orders tree paths deepest first, so a node inside a submenu is handled before the submenu.
 */
final class TreePathDepthComparator implements Comparator {
    final EntryTreeModel owner;

    TreePathDepthComparator(EntryTreeModel owner) {
        this.owner = owner;
    }

    public int compare(Object o1, Object o2) {
        return ((TreePath) o2).getPathCount() - ((TreePath) o1).getPathCount();
    }
}
