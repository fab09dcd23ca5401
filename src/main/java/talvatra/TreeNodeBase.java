/*
 * Mutable Swing tree node whose subclasses add and remove children through protected methods that
 * keep each child's parent link in step. The child list is created on the first insert and dropped
 * again by removeAllChildren, so null stands for no children. The TreePath from the root is built
 * on demand and cached, and any reparenting clears the cache for the whole moved subtree.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree node that keeps its children in a list and caches its tree path.
 *
 */
public class TreeNodeBase implements TreeNode {

    private List children;
    private TreeNodeBase parentNode;
    private TreePath cachedPath;


    /**
     * Returns the children of the receiver as an enumeration.
     */
    public Enumeration children() {
        return new IteratorEnumeration(getChildList().iterator());
    }

    /**
     * Returns <code>true</code>.
     */
    public boolean getAllowsChildren() {
        return true;
    }

    public TreeNode getChildAt(int pIndex) {
        // With no children any index yields null; with children, an index out of range throws from
        // the list.
        if (children == null) {
            return null;
        }
        return (TreeNode)children.get(pIndex);
    }

    public int getChildCount() {
        if (children == null) {
            return 0;
        }
        return children.size();
    }

    public int getIndex(TreeNode node) {
        if (node == null) {
            return -1;
        }
        if (children == null) {
            return -1;
        }
        return children.indexOf(node);
    }

    public TreeNodeBase getParentNode() {
        return parentNode;
    }

    public boolean isLeaf() {
        return getChildCount() == 0;
    }

    /**
     * Returns a read-only view, so callers cannot bypass the parent bookkeeping.
     */
    public final List getChildList() {
        if (children == null) {
            return Collections.EMPTY_LIST;
        }

        return Collections.unmodifiableList(children);
    }

    public final TreePath getPath() {
        if (cachedPath == null) {
            // Counts the ancestors first, then fills the array from the end so the root lands
            // first; for root, a, b the path is [root, a, b].
            int nodeCount = 0;

            for (TreeNodeBase node = this; node != null; node = node.parentNode) {
                nodeCount++;
            }

            Object[] objects = new Object[nodeCount];

            for (TreeNodeBase node = this; node != null; node = node.parentNode) {
                objects[--nodeCount] = node;
            }

            cachedPath = new TreePath(objects);
        }

        return cachedPath;
    }

    protected final void insertChild(int index, final TreeNodeBase child) {
        Guard.requireNonNull(child);
        // A child already attached elsewhere is refused, so a node has at most one parent, and
        // index must lie between 0 and the child count.
        Guard.checkCondition(child.getParentNode() == null, "A node must not be added to different parents.");

        if (children == null) {
            children = new ArrayList();
        }

        child.setParentNode(this);
        children.add(index, child);
    }

    protected final boolean removeChild(final TreeNodeBase child) {
        if (children == null) {
            return false;
        }

        // Matches by equals, and clears the parent link only when the child was actually present.
        boolean result = children.remove(child);
        if (result) {
            child.setParentNode(null);
        }

        return result;
    }

    protected final void removeAllChildren() {
        if (children == null) {
            return;
        }

        // Every child is detached before the list is dropped, so none keeps a stale parent link.
        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
            TreeNodeBase node = (TreeNodeBase)iterator.next();
            node.setParentNode(null);
        }

        children = null;
    }

    protected void appendChild(final TreeNodeBase child) {
        insertChild(getChildCount(), child);
    }

    private void setParentNode(final TreeNodeBase parent) {
        this.parentNode = parent;
        // Descendant paths include this node, so the cache of the whole subtree is cleared, not
        // just this node's.
        clearPathCache();
    }


    private void clearPathCache() {

        cachedPath = null;
        if (children == null) {
            return;
        }

        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
            TreeNodeBase child = (TreeNodeBase)iterator.next();
            child.clearPathCache();
        }
    }

    public TreeNode getParent() {
        return getParentNode();
    }

    public List getChildren() {
        return getChildList();
    }

    public final TreePath getTreePath() {
        return getPath();
    }

    // The form the trees' removal hook calls (NodeTree.addChild: the node is only in the view).
    protected void addChild(final TreeNodeBase child) {
        removeChild(child);
    }
}
