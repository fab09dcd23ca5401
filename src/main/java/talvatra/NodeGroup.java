package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A pair together with its child pairs and an additional pair.
 */
public final class NodeGroup {
    /**
     * The parent pair.
     */
    private final ConflictPair parent;

    /**
     * The unmodifiable list of child pairs; never <code>null</code>.
     */
    private final List children;

    /**
     * The additional pair.
     */
    private final ConflictPair extra;

    /**
     * Constructor.
     *
     * @param parent   the parent pair.
     * @param children the child pairs; <code>null</code> means none.
     * @param extra    the additional pair.
     */
    public NodeGroup(ConflictPair parent, List children, ConflictPair extra) {
        this.parent = parent;
        // Copied so later changes to the caller's list do not show; null becomes the shared empty
        // list, so children is never null.
        this.children = children != null ? Collections.unmodifiableList(new ArrayList(children)) : Collections.EMPTY_LIST;
        this.extra = extra;
    }

    /**
     * Returns the parent pair.
     *
     * @return the parent pair.
     * @see #parent
     */
    public ConflictPair getParent() {
        return parent;
    }

    /**
     * Returns the child pairs.
     *
     * @return the child pairs.
     * @see #children
     */
    public List getChildren() {
        return children;
    }

    public List getSelectedItems() {
        return getChildren();
    }

    public List getSelected() {
        return getChildren();
    }
    
    public ConflictPair getSingleItem() {
        return getParent();
    }

    /**
     * Returns the additional pair.
     *
     * @return the additional pair.
     * @see #extra
     */
    public ConflictPair getExtra() {
        return extra;
    }

    /**
     * Returns the first child pair.
     *
     * @return the first child pair or <code>null</code> if there are no children.
     */
    public ConflictPair getFirstChild() {
        // No null check is needed because children is never null; elements must be ConflictPair.
        return children.isEmpty() ? null : (ConflictPair) children.get(0);
    }
}
