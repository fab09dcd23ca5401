/*
 * Wraps a single-selection tree in a context-menu scroll view. When there is no content, it shows
 * a hidden placeholder root. setRoot installs a value as a visible root and fills its children
 * from a sorted provider. reset or a null root restores the placeholder.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public final class TreeSelectionPanel
{

    private final RootedTreeModel model = new RootedTreeModel();
    private final JScrollPane scrollPane;
    private final LabelSource nodeFactory;


    public TreeSelectionPanel(IconTextProvider renderer, LabelSource nodeFactory)
    {
        Guard.requireNonNull(renderer);
        Guard.requireNonNull(nodeFactory);
        this.nodeFactory = nodeFactory;

        // The tree shares the panel's model. getTree later fetches this tree back from that model.
        AutoscrollTree tree = new AutoscrollTree(model);
        tree.setupListeners();
        tree.setPopupEnabled(true);
        tree.setCellRenderer(FlagChange.createCellRenderer(renderer));
        tree.setSingleSelection();
        tree.clearTooltip();

        scrollPane = new ContextMenuView(getTree());

        // Starts with a hidden empty placeholder root, so no wrapper node is present.
        getTree().setRootVisible(false);
        model.setRoot(new TreeNodeBase());
    }


    public AutoscrollTree getTree()
    {
        return model.getRootListener();
    }


    public Object getSelectedObject()
    {
        Object selection = getTree().getLastSelectedPathComponent();
        // Returns null when nothing is selected or when the selection is not a ValueWrapper, such
        // as the placeholder root.
        return selection instanceof ValueWrapper ? ((ValueWrapper) selection).getValue() : null;
    }

    // The form RevisionTreePanel calls.
    public Object getSelected() { return getSelectedObject(); }


    /**
     * Returns the root wrapper's value, not the tree selection.
     */
    public Object getSelectedValue()
    {
        ValueWrapper node = getSelectedNode();
        return node != null ? node.getValue() : null;
    }


    public void setRoot(Object nodeModel, ObjectListProvider nodeContents)
    {
        if (nodeModel != null) {
            // An existing wrapper root is reused by swapping in the new value. Otherwise a new
            // wrapper replaces the placeholder.
            ValueWrapper node = getSelectedNode();
            if (node != null) {
                node.setValue(nodeModel);
            }
            else {
                node = new ValueWrapper(nodeModel, nodeFactory);
                model.setRoot(node);
            }

            getTree().setRootVisible(true);

            // Children come from nodeContents sorted through nodeFactory, and the refresh is set
            // to expand in single mode.
            NodeTreeModel labelDataModel = new NodeTreeModel(new SortedListProvider(nodeFactory, nodeContents), nodeFactory);
            TreeModelUpdater.createWithMode(model, labelDataModel, ExpansionMode.SINGLE).refresh(node, true, null);

            // select first node if none was selected
            if (getSelectedObject() == null) {
                // With the root visible, row 0 is the root itself.
                getTree().setSelectionRow(0);
            }
        }
        else {
            getTree().setRootVisible(false);
            model.setRoot(new TreeNodeBase());
        }

    }


    public JComponent getComponent()
    {
        return scrollPane;
    }


    public void reset()
    {
        getTree().setRootVisible(false);
        model.setRoot(new TreeNodeBase());
        // Unlike a null setRoot, reset also makes the tree redraw its UI.
        model.getRootListener().updateUI();
    }


    private ValueWrapper getSelectedNode()
    {
        TreeNodeBase rootNode = model.getRootNode();
        if (!(rootNode instanceof ValueWrapper)) {
            return null;
        }
        return (ValueWrapper) rootNode;
    }

    public void clear() {
        reset();
    }
}
