/*
 * Tree action, labelled with the create-group text, that wraps the selected item in a new named
 * group at the item's position. It is enabled when the selected node has a user object. The name
 * dialog is created once and reused. After confirmation, the group takes the item's place in its
 * parent and the item becomes the group's first child. The selection is then refreshed on the
 * moved item.
 */
package talvatra;

final class WorkingCopyFileAction extends AbstractChangeHandler {

    private final TreePanel target;
    private final ActionSource source;

    private GroupNameDialog nodeModel;

    public WorkingCopyFileAction(TreeSelectionTracker context, TreePanel target, ActionSource source) {
        super(context);
        this.target = Guard.requireNonNull(target);
        this.source = Guard.requireNonNull(source);

        setName(ProjectDialogStrings.getCreateGroupLabel());
        context.runCommand(this);
    }

    protected boolean isEnabledFor(TreeSelectionTracker context) {
        TreeItemNode selected = (TreeItemNode) context.getSelectedNode();
        return selected != null && selected.getUserObject() != null;
    }

    protected void performAction(TreeSelectionTracker context) {
        if (nodeModel == null) {
            nodeModel = new GroupNameDialog(ProjectDialogStrings.getCreateGroupTitle(), source);
        }

        if (!MessageDialogs.confirm(nodeModel, source)) {
            return;
        }

        String name = nodeModel.getGroupName();
        ChangeRequest selectedItem = ((TreeItemNode) context.getSelectedNode()).getUserObject();
        ItemGroup2 parentGroup = ChangeUtil.findParentGroup(target.getRoot(), selectedItem);
        // An item with no parent group ends the action silently, after the dialog has already been
        // confirmed.
        if (parentGroup == null) {
            return;
        }

        // The index is read before the insert so the group lands where the item was. For example,
        // an item at 2 is pushed to 3 by the insert, and removing it leaves the group at 2.
        int childIndex = parentGroup.getChildren().indexOf(selectedItem);

        ItemGroup2 newGroup = ItemGroup2.createNamed(name);
        parentGroup.insertChild(newGroup, childIndex);

        parentGroup.removeChild(selectedItem);

        newGroup.insertChild(selectedItem, 0);

        target.refreshSelection(selectedItem);
    }

    /**
     * These bridge methods cast the ChangeBase to TreeSelectionTracker and throw
     * ClassCastException for any other type.
     */
    protected void perform(ChangeBase root) {
        performAction((TreeSelectionTracker) root);
    }

    protected boolean isEnabledFor(ChangeBase root) {
        return isEnabledFor((TreeSelectionTracker) root);
    }
}
