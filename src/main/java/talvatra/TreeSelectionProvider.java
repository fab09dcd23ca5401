/*
 * Reports what is selected in a browser's tree and table and re-evaluates when focus, tree
 * selection or table selection changes. getSelectedItem reads the tree's selected object while
 * listSelection is selected. getSelectedNodes reads the table's selected objects while
 * treeSelection is selected. Both require the browser's selected tree to be resolved.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

public final class TreeSelectionProvider extends CommandRunner {

    private final FlagChange tree;
    private final BrowserPanel context;
    private final ExclusiveSelectionItem listSelection;
    private final ExclusiveSelectionItem treeSelection;

    public TreeSelectionProvider(FlagChange tree, final BrowserPanel context, FocusGroupManager bridge, ExclusiveSelectionItem listSelection, ExclusiveSelectionItem treeSelection) {
        this.tree = tree;
        this.context = context;
        this.listSelection = listSelection;
        this.treeSelection = treeSelection;

        // Checked after the fields are assigned but before any listener is added, so a null
        // context fails before registration.
        Guard.requireNonNull(context);

        bridge.addListener(new EventRefreshListener(this));

        tree.getTree().getSelectionModel().addTreeSelectionListener(new TreeSelectionRefreshListener(this));

        tree.getTable().getSelectionModel().addListSelectionListener(new SelectionRefreshListener(this));
    }

    public TreeNode2 getSelectedItem() {
        ResolvedRevisionNode selectedTree = context.getSelectedTree();

        // An item is reported only when the browser's tree exists, is resolved and has no label.
        if (selectedTree != null && selectedTree.isResolved() && selectedTree.getLabel() == null) {
            if (!listSelection.isSelected()) return null;

            TreeNode2 item = (TreeNode2) TreeNavigation.getSelectedObject(tree);

            // An UnscannedPlaceholder is treated as no selection.
            if (item == null || (item instanceof UnscannedPlaceholder)) return null;

            return item;
        }

        return null;
    }

    public ResourceNode getSelectedNode() {
        List nodes = getSelectedNodes();

        // Only a single selected node counts. Zero or several give null.
        return nodes.size() == 1 ? (ResourceNode) nodes.get(0) : null;
    }

    public List getSelectedNodes() {
        if (context.getSelectedTree() == null || !context.getSelectedTree().isResolved())
            return Collections.EMPTY_LIST;

        if (!treeSelection.isSelected()) return Collections.EMPTY_LIST;

        return Selections.getSelectedObjects(tree.getTable());
    }

    // The form first-commit callers use.
    public List getItems() {
        return getSelectedNodes();
    }

    public RevisionRequest getSelection() {
        // The tree item takes priority over the table node.
        if (getSelectedItem() != null)
            return getSelectedItem();

        return getSelectedNode();
    }

    public BrowserPanel getContext() {
        return context;
    }

    public TreeNode2 getNode() {
        return getSelectedItem();
    }

    // The form the repository browser calls: the action follows this provider's state.
    public ConfirmableAction wrapAction(ConfirmableAction action) { return addTracked(action); }
}
