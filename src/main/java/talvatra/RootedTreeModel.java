package talvatra;

/**
 * A tree model over {@link TreeNodeBase} nodes.
 */
public class RootedTreeModel extends EventSupportTreeModel {
    private TreeNodeBase root;
    private AutoscrollTree rootListener;

    /**
     * Initializes an empty tree model with an empty root.
     */
    public RootedTreeModel() {
        this(new TreeNodeBase());
    }

    /**
     * Constructor.
     *
     * @param root the root node.
     */
    public RootedTreeModel(TreeNodeBase root) {
        this.root = Guard.requireNonNull(root);
    }

    public Object getChild(Object object, int row) {
        // Objects that are not TreeNodeBase act as leaves: null child, 0 children, index -1.
        return !(object instanceof TreeNodeBase) ? null : (Object) ((TreeNodeBase) object).getChildAt(row);
    }

    public int getChildCount(Object object) {
        return !(object instanceof TreeNodeBase) ? 0 : ((TreeNodeBase) object).getChildCount();
    }

    public int getIndexOfChild(Object parent, Object child) {
        // A child that is not a TreeNodeBase causes a ClassCastException.
        return !(parent instanceof TreeNodeBase) ? -1 : ((TreeNodeBase) parent).getIndex((TreeNodeBase) child);
    }

    /**
     * Synchronized with the root swap in setRoot.
     */
    public synchronized Object getRoot() {
        return root;
    }

    public boolean isLeaf(Object object) {
        return getChildCount(object) == 0;
    }

    /**
     * Returns the root node of the tree model.
     *
     * @return the root node.
     */
    public final synchronized TreeNodeBase getRootNode() {
        return root;
    }

    /**
     * Sets the root node of the tree model. This method must be executed in the EDT. If the root node is already the specified one, nothing happens;
     * otherwise the listeners are told that the structure changed from the new root node.
     *
     * @param root the root node of the model.
     */
    public final void setRoot(TreeNodeBase root) {
        EdtCheck.assertEdt();

        synchronized (this) {
            // Setting the same root fires no event.
            if (this.root == root) {
                return;
            }
            this.root = root;
        }

        // Outside the lock. root must not be null here, since getPath() is called on it, although
        // only the constructor checks for null.
        fireTreeStructureChanged(root.getPath());
    }

    /**
     * Returns the value last set by {@link #setRootListener}.
     *
     * @return the root listener; may be <code>null</code>.
     */
    public final AutoscrollTree getRootListener() {
        return rootListener;
    }

    // The form the tree panels call: getTree() is getRootListener().
    public final AutoscrollTree getTree() {
        return getRootListener();
    }

    protected void setRootListener(AutoscrollTree rootListener) {
        this.rootListener = rootListener;
    }

    // The form first-commit callers use (TreePanel).
    public final void setRootNode(TreeNodeBase root) {
        setRoot(root);
    }
}
