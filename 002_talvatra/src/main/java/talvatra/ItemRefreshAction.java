package talvatra;

/**
 * Looks up an item under the tree's root group and adds it to the tree as a project. It is
 * labelled and keyed like an add action.
 */
final class ItemRefreshAction extends AbstractChangeHandler {

    private final ActionPanel owner;
    private final ChangeApplier selector;

    public ItemRefreshAction(ActionScope scope, ActionPanel panel, ChangeApplier sel) {
        super(scope);

        this.owner = (ActionPanel) Guard.requireNonNull(panel);
        this.selector = (ChangeApplier) Guard.requireNonNull(sel);

        setName(ProjectDialogStrings.getAddLabel());
        setAcceleratorKey(ResizableTable.INSERT_KEY);

        scope.register(this);
    }

    /**
     * The action is always enabled.
     */
    protected boolean shouldRun(ActionScope scope) {
        return true;
    }

    protected void performRefresh(ActionScope scope) {
        ItemGroup2 root = this.owner.getTree().getRootGroup();
        Monitor item = this.selector.findItem(root);
        // No item found means nothing to add; the action ends silently.
        if (item == null) {
            return;
        }
        ProjectRef user = ChangeUtil.ensureItem(root, item, this.owner.isEnabled());
        this.owner.getTree().addProject(user);
    }

    protected boolean isEnabledFor(ChangeBase target) {
        return shouldRun((ActionScope) target);
    }

    protected void perform(ChangeBase target) {
        performRefresh((ActionScope) target);
    }
}
