/*
 * Action that renames the selected item. It applies to a single selection of the supported kinds
 * or to an event that carries the supported-status flag. It shows a dialog for the target and runs
 * the dialog's result as a "Rename" operation only when the user confirms. Each of its two entry
 * paths creates its own dialog on first use and reuses it on later calls.
 */
package talvatra;

public final class RenameAction extends ConditionalAction {
    private CreateFolderDialog fileRenamer;
    private RenameDialog folderRenamer;

    public RenameAction(ViewContext context) {
        super(context);
        // The action registers itself with the context as soon as it is built.
        context.runCommand(this);
    }

    protected boolean matches(SelectionState2 selection, Event event) {
        // The two tests are joined with or, so either one alone enables the action.
        boolean includesAll = selection.isSingle() && selection.containsOnly(SinglePathCopyOperation.depthSet);
        boolean supportedMode = event.getFlag(CopyOperation.SUPPORTED_STATUSES, false);
        return includesAll || supportedMode;
    }

    protected void processWithProperty(ViewContext context, Event event) {
        if (this.fileRenamer == null) {
            this.fileRenamer = new CreateFolderDialog(context.getWorkspace().getActionSource());
        }
        showHint(context);
        Fetcher tuple = event.getTarget();
        this.fileRenamer.setTarget(tuple.getSource2());
        // If the dialog is not confirmed, no operation runs, though the hint has already been
        // shown.
        if (!MessageDialogs.confirm(this.fileRenamer, context.getWorkspace().getActionSource())) {
            return;
        }
        Operations.run(context.getWorkspace(), this.fileRenamer.getResult(), getRenameLabel());
    }

    protected void processWithChange(ViewContext context, SelectionState2 selection) {
        ChangeItem item = selection.getSingleItem();
        Guard.requireNonNull(item);
        if (this.folderRenamer == null) {
            this.folderRenamer = new RenameDialog(context.getWorkspace().getActionSource());
        }
        showHint(context);
        this.folderRenamer.setTarget(item.getSvnTarget());
        if (!MessageDialogs.confirm(this.folderRenamer, context.getWorkspace().getActionSource())) {
            return;
        }
        Operations.run(context.getWorkspace(), this.folderRenamer.getResult(), getRenameLabel());
    }

    private void showHint(ViewContext context) {
        context.showMessage("Let TalvaTra move your<br>files automatically!");
    }

    private static ContextMenuProvider getRenameLabel() {
        return CommandSpec.of("Rename");
    }
}
