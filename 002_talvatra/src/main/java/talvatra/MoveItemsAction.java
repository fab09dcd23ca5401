package talvatra;

import java.util.List;

final class MoveItemsAction extends SelectionAction {
    private final ActionPanel lookup;
    private final ChangeSource changeSource;

    public MoveItemsAction(TreeView selection, ActionPanel panel, ChangeSource source) {
        super(selection);
        lookup = ((ActionPanel) Guard.requireNonNull(panel));
        changeSource = ((ChangeSource) Guard.requireNonNull(source));
        setName(Messages.getTableDelete());
        setAcceleratorKey(ResizableTable.DELETE_KEY);
        selection.addListener(this);
    }

    /**
     * Allowed only for a non-empty selection in which every item has a request and no project
     * reference resolves to an included project.
     */
    protected boolean isMovable(TreeView selection) {
        List selectedItems = selection.getSelectedItems();
        if (selectedItems.isEmpty()) {
            return false;
        }
        for (TreeItem item : (List<TreeItem>) selectedItems) {
            ChangeRequest request = item.getRequest();
            if (request == null) {
                return false;
            }
            if (request instanceof ProjectRef) {
                Monitor project = ((ProjectRef) request).getProject();
                Monitor resolved = lookup.resolve(project);
                if (resolved != null && changeSource.isIncluded(resolved)) {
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
    protected void moveItems(TreeView selection) {
        List selectedItems = selection.getSelectedItems();
        ChangeRequest nextSelection = null;
        if (selectedItems.size() == 1) {
            TreeItem item = ((TreeItem) selectedItems.get(0));
            ChangeRequest request = item.getRequest();
            ItemGroup2 group = ChangeUtil.findGroup(lookup.getTree().getRoot(), request);
            if (group != null && group.getItems().indexOf(request) < group.getItems().size() - 1) {
                nextSelection = (ChangeRequest) group.getItems().get(group.getItems().indexOf(request) + 1);
            }
        }
        for (TreeItem item : (List<TreeItem>) selectedItems) {
            ChangeRequest request = item.getRequest();
            ItemGroup2 group = ChangeUtil.findGroup(lookup.getTree().getRoot(), request);
            if (group != null) {
                // Removing a group puts its children at the group's old index in their original
                // order, so the group is flattened in place.
                int i = group.getItems().indexOf(request);
                group.remove(request);
                if (request instanceof ItemGroup2) {
                    for (ChangeRequest child : (List<ChangeRequest>) ((ItemGroup2) request).getItems()) {
                        ChangeRequest moved = child;
                        group.insert(moved, i++);
                    }
                }
            }
        }
        lookup.getTree().setSelection(nextSelection);
    }

    protected void doMove(ChangeBase target) {
        moveItems((TreeView) target);
    }

    protected boolean isMovable(ChangeBase target) {
        return isMovable((TreeView) target);
    }
}
