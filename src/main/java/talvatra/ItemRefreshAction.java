/*
 * Action shown with the add label and the insert key as accelerator, registered with its selection
 * scope when built. It is always enabled. When run, it asks the selector for a change against the
 * tree root, makes sure a matching item exists through ChangeUtil.ensureItem, and moves the tree
 * selection to the result.
 */
package talvatra;

final class ItemRefreshAction extends AbstractChangeHandler {

    private final ActionPanel owner;
    private final ChangeApplier selector;

    public ItemRefreshAction(TreeSelectionTracker scope, ActionPanel panel, ChangeApplier sel) {
        super(scope);

        this.owner = Guard.requireNonNull(panel);
        this.selector = Guard.requireNonNull(sel);

        setName(ProjectDialogStrings.getAddLabel());
        setAcceleratorKey(ResizableTable.INSERT_KEY);

        scope.register(this);
    }

    protected boolean shouldRun(TreeSelectionTracker scope) {
        return true;
    }

    protected void performRefresh(TreeSelectionTracker scope) {
        ItemGroup2 root = this.owner.getTree().getRoot();
        Monitor item = this.selector.resolveChange(root);
        // When the selector gives nothing, the tree and its selection stay unchanged.
        if (item == null) {
            return;
        }
        // The panel's enabled flag is passed on to ensureItem.
        ProjectRef user = ChangeUtil.ensureItem(root, item, this.owner.isEnabled());
        this.owner.getTree().refreshSelection(user);
    }

    protected boolean isEnabledFor(ChangeBase target) {
        // Both bridge methods cast the generic target to TreeSelectionTracker before delegating.
        return shouldRun((TreeSelectionTracker) target);
    }

    protected void perform(ChangeBase target) {
        performRefresh((TreeSelectionTracker) target);
    }
}
