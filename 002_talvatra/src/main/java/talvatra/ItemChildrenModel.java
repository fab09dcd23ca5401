package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Tree model over item groups; a single shared placeholder object stands in for a node with no
 * item.
 */
final class ItemChildrenModel implements NodeTree {

    private static final Object PLACEHOLDER = new Object();

    private final ItemGroup2 parent;
    private final boolean includePlaceholder;

    public ItemChildrenModel(ItemGroup2 parent, boolean includePlaceholder) {
        this.parent = parent;

        this.includePlaceholder = includePlaceholder;
    }

    public List getChildren(TreeNode parentNode) {
        TreeItemNode node = (TreeItemNode) parentNode;
        ItemEntry item = node.getItem();

        if (item instanceof ItemGroup2) {
            // With a placeholder the members are returned unfiltered plus one placeholder;
            // otherwise empty folders are dropped.
            List members = new ArrayList(((ItemGroup2) item).getMembers());
            if (includePlaceholder) {
                List result = new ArrayList(members);
                result.add(PLACEHOLDER);
                return result;
            }
            removeEmptyFolders(members);
            return new ArrayList(members);
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    public TreeNode getNode(Object child) {
        if (child == PLACEHOLDER)
            return new TreeItemNode(null);
        return new TreeItemNode((ItemEntry) child);
    }

    /**
     * Always rebinds the node to the new child and reports true.
     */
    public boolean containsItem(TreeNode child, Object wildcard) {
        TreeItemNode node = (TreeItemNode) child;
        if (wildcard == PLACEHOLDER) {
            node.setItem((ItemEntry) null);
            return true;
        }

        node.setItem((ItemEntry) wildcard);
        return true;
    }

    public void insertChild(TreeNode parentChild, int position, TreeNode child) {
        TreeItemNode parent = (TreeItemNode) parentChild;
        parent.insert(position, (TreeItemNode) child);
    }

    public void addChild(TreeNode parentChild, TreeNode child) {
        TreeItemNode parent = (TreeItemNode) parentChild;
        parent.add((TreeItemNode) child);
    }

    /**
     * Orders siblings by their index within one common group; a non-item, different groups or no
     * group all count as equal.
     */
    public int indexOf2(TreeNode parent, Object child) {
        if (!(child instanceof ItemEntry))
            return 0;

        TreeItemNode node1 = (TreeItemNode) parent;

        ItemEntry item1 = node1.getItem();
        ItemGroup2 group1 = ChangeUtil.findGroupOf(this.parent, item1);
        ItemGroup2 group2 = ChangeUtil.findGroupOf(this.parent, (ItemEntry) child);

        if (group1 != group2 || group1 == null)
            return 0;

        return CompareUtils.compareLong(group1.getMembers().indexOf(item1), group1.getMembers().indexOf(child));
    }

    private static void removeEmptyFolders(List children) {
        for (Iterator i = children.iterator(); i.hasNext(); ) {
            ItemEntry item = (ItemEntry) i.next();

            if (item instanceof ItemGroup2) {
                ItemGroup2 group = (ItemGroup2) item;
                if (isEmptyFolder(group)) {
                    i.remove();
                }
            }
        }
    }

    /**
     * A group is empty when no ProjectRef occurs anywhere beneath it; any member that is not a
     * ProjectRef is cast to ItemGroup2.
     */
    private static boolean isEmptyFolder(ItemGroup2 group) {
        for (Iterator i = group.getMembers().iterator(); i.hasNext(); ) {
            ItemEntry child = (ItemEntry) i.next();
            if (child instanceof ProjectRef) {
                return false;
            }

            if (!isEmptyFolder((ItemGroup2) child)) {
                return false;
            }
        }

        return true;
    }
}
