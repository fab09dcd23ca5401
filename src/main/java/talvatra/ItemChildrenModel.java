/*
 * Adapts ChangeRequest items to TreeItemNode tree nodes. A group yields a copy of its members, and
 * any other item yields no children. When includePlaceholder is set, a sentinel is appended that
 * becomes a node with a null user object. Otherwise member groups holding no ProjectRef anywhere
 * below are dropped. indexOf2 orders two items only when both sit in the same group found under
 * the root group.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

final class ItemChildrenModel implements NodeTree {

    /**
     * Sentinel compared by identity in getNode and containsItem and mapped to a null user object.
     */
    private static final Object PLACEHOLDER = new Object();

    private final ItemGroup2 parent;
    private final boolean includePlaceholder;

    public ItemChildrenModel(ItemGroup2 parent, boolean includePlaceholder) {
        this.parent = parent;

        this.includePlaceholder = includePlaceholder;
    }

    public List getChildren(TreeNode parentNode) {
        TreeItemNode node = (TreeItemNode) parentNode;
        ChangeRequest item = node.getUserObject();

        if (item instanceof ItemGroup2) {
            // Copying keeps removeEmptyFolders from changing the group's own list.
            List members = new ArrayList(((ItemGroup2) item).getChildren());
            // With the placeholder on, empty folders are kept. Members [x, y] come back as [x, y,
            // PLACEHOLDER].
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
        return new TreeItemNode((ChangeRequest) child);
    }

    /**
     * Rebinds the node to the given item and reports true in both branches; the sentinel rebinds
     * it to null.
     */
    public boolean containsItem(TreeNode child, Object wildcard) {
        TreeItemNode node = (TreeItemNode) child;
        if (wildcard == PLACEHOLDER) {
            node.setUserObject((ChangeRequest) null);
            return true;
        }

        node.setUserObject((ChangeRequest) wildcard);
        return true;
    }

    public void insertChild(TreeNode parentChild, int position, TreeNode child) {
        TreeItemNode parent = (TreeItemNode) parentChild;
        parent.insertChild(position, (TreeItemNode) child);
    }

    public void addChild(TreeNode parentChild, TreeNode child) {
        TreeItemNode parent = (TreeItemNode) parentChild;
        parent.addChild((TreeItemNode) child);
    }

    public int indexOf2(TreeNode parent, Object child) {
        // Anything that is not a ChangeRequest, such as the sentinel, compares as equal.
        if (!(child instanceof ChangeRequest))
            return 0;

        TreeItemNode node1 = (TreeItemNode) parent;

        ChangeRequest item1 = node1.getUserObject();
        ItemGroup2 group1 = ChangeUtil.findParentGroup(this.parent, item1);
        ItemGroup2 group2 = ChangeUtil.findParentGroup(this.parent, (ChangeRequest) child);

        // Items without a common non-null parent group give 0, so only siblings are ordered.
        if (group1 != group2 || group1 == null)
            return 0;

        // Positions in the shared group are compared. Items at indices 2 and 5 give compareLong(2,
        // 5).
        return CompareUtils.compareLong(group1.getChildren().indexOf(item1), group1.getChildren().indexOf(child));
    }

    private static void removeEmptyFolders(List children) {
        for (Iterator i = children.iterator(); i.hasNext(); ) {
            ChangeRequest item = (ChangeRequest) i.next();

            if (item instanceof ItemGroup2) {
                ItemGroup2 group = (ItemGroup2) item;
                if (isEmptyFolder(group)) {
                    i.remove();
                }
            }
        }
    }

    /**
     * A folder is empty when no ProjectRef exists at any depth; a group with no children is empty.
     * Every child that is not a ProjectRef is cast to ItemGroup2, so children must be one of these
     * two kinds.
     */
    private static boolean isEmptyFolder(ItemGroup2 group) {
        for (Iterator i = group.getChildren().iterator(); i.hasNext(); ) {
            ChangeRequest child = (ChangeRequest) i.next();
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
