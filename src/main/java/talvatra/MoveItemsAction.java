/*
 * Builds a command over a tree selection that takes each selected change request out of its
 * enclosing group and, when the request is itself a group, lifts that group's children into the
 * vacated slot. The constructor labels it with the table-delete text and key and then hands it to
 * the selection tracker. The base class reaches isMovable and moveItems through isEnabledFor and
 * perform, casting the target to TreeSelectionTracker. moveItems picks the follow-up selection
 * before it changes anything and hands it to the tree once every selected request has been
 * processed.
 */
package talvatra;

import java.util.List;

import javax.swing.tree.TreePath;

final class MoveItemsAction extends AbstractChangeHandler {
    private final ActionPanel lookup;
    private final WindowRegistry changeSource;

    public MoveItemsAction(TreeSelectionTracker selection, ActionPanel panel, WindowRegistry source) {
        super(selection);
        // The panel supplies both the tree whose root is searched for groups and the resolve step
        // used on project references.
        lookup = Guard.requireNonNull(panel);
        changeSource = Guard.requireNonNull(source);
        setName(Messages.getTableDelete());
        setAcceleratorKey(ResizableTable.DELETE_KEY);
        // Registration comes last, after the label and accelerator are set.
        selection.runCommand(this);
    }

    /**
     * Allowed only for a non-empty selection in which every item has a request and no project
     * reference resolves to an included project.
     */
    protected boolean isMovable(TreeSelectionTracker selection) {
        List selectedItems = selection.getSelectedItems();
        if (selectedItems.isEmpty()) {
            return false;
        }
        for (TreePath path : (List<TreePath>) selectedItems) {
            ChangeRequest request = ((TreeItemNode) path.getLastPathComponent()).getUserObject();
            if (request == null) {
                return false;
            }
            if (request instanceof ProjectRef) {
                Monitor project = ((ProjectRef) request).getProject();
                // A project that resolves to null does not block the command; only a resolved
                // project for which the registry reports an open window does.
                Monitor resolved = lookup.resolve(project);
                if (resolved != null && changeSource.isOpenFor(resolved)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * With a single selection, the following sibling is chosen to be selected afterwards; if none
     * exists, the selection is cleared.
     */
    protected void moveItems(TreeSelectionTracker selection) {
        List selectedItems = selection.getSelectedItems();
        ChangeRequest nextSelection = null;
        // The sibling is read before anything is removed, because removals shift indexes. For
        // example, with group items [a, b, c] and b selected, b's index 1 is less than 2, so c is
        // chosen; with c selected, 2 is not less than 2 and nothing is chosen.
        if (selectedItems.size() == 1) {
            TreeItemNode item = (TreeItemNode) ((TreePath) selectedItems.get(0)).getLastPathComponent();
            ChangeRequest request = item.getUserObject();
            ItemGroup2 group = ChangeUtil.findGroup(lookup.getTree().getRoot(), request);
            if (group != null && group.getItems().indexOf(request) < group.getItems().size() - 1) {
                nextSelection = (ChangeRequest) group.getItems().get(group.getItems().indexOf(request) + 1);
            }
        }
        for (TreePath path : (List<TreePath>) selectedItems) {
            ChangeRequest request = ((TreeItemNode) path.getLastPathComponent()).getUserObject();
            ItemGroup2 group = ChangeUtil.findGroup(lookup.getTree().getRoot(), request);
            // A request with no enclosing group is left where it is.
            if (group != null) {
                // Removing a group puts its children at the group's old index in their original
                // order, so the group is flattened in place.
                int i = group.getItems().indexOf(request);
                // For example, group [a, G, c] with G holding [x, y] becomes [a, c] after the
                // removal, then [a, x, c], then [a, x, y, c].
                group.remove(request);
                if (request instanceof ItemGroup2) {
                    for (ChangeRequest child : (List<ChangeRequest>) ((ItemGroup2) request).getItems()) {
                        ChangeRequest moved = child;
                        group.insert(moved, i++);
                    }
                }
            }
        }
        lookup.getTree().refreshSelection(nextSelection);
    }

    /**
     * The target must be a TreeSelectionTracker, or the cast throws ClassCastException.
     */
    protected void perform(ChangeBase target) {
        moveItems((TreeSelectionTracker) target);
    }

    protected boolean isEnabledFor(ChangeBase target) {
        return isMovable((TreeSelectionTracker) target);
    }
}
