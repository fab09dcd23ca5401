/*
 * Tree of values flattened into the rows currently visible. createRoot gives a null-valued node at
 * depth -1, so its direct children sit at depth 0. addChild rejects null, so only a root has a
 * null value. collectInto walks the tree in pre-order, listing each value it reaches and mapping
 * it to its node.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TreeNode {

    public static TreeNode createRoot() {
        return new TreeNode(null, null, -1);
    }

    private final Object value;
    private final List children;
    private final int depth;

    private TreeNode parent;
    private boolean expanded;

    private TreeNode(Object value, TreeNode parent, int depth) {
        this.value = value;
        this.parent = parent;
        this.depth = depth;

        children = new ArrayList();
    }

    public Object getValue() {
        return value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getDepth() {
        return depth;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void collectInto(List list, Map map) {
        if (value != null) {
            list.add(value);
            // A value reached twice maps to the node visited last.
            map.put(value, this);
        }

        // The root always descends, while other nodes list themselves and descend only when
        // expanded. Example: a root with expanded A holding B, and collapsed C holding D, lists A,
        // B, C.
        if (value == null || expanded) {
            Iterator i = children.iterator();
            while (i.hasNext()) {
                TreeNode child = (TreeNode) i.next();
                child.collectInto(list, map);
            }
        }
    }

    public TreeNode addChild(Object value) {
        Guard.requireNonNull(value);

        TreeNode child = new TreeNode(value, this, depth + 1);
        children.add(child);
        return child;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }
}
