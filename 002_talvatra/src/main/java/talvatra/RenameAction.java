package talvatra;

/**
 * Offers a rename either from a single selected item or from an event carrying a target path.
 */
public final class RenameAction extends ConditionalAction {
    private CreateFolderDialog fileRenamer;
    private CreateFileDialog folderRenamer;

    public RenameAction(ViewContext context) {
        super(context);
        context.runCommand(this);
    }

    protected boolean matches(SelectionState2 selection, Event event) {
        // Either a single selection of a supported kind or an event flag enables the action.
        boolean includesAll = selection.isSingle() && selection.containsOnly(CopyOperation2.depthSet);
        boolean supportedMode = event.getFlag(CopyOperation.SUPPORTED_STATUSES, false);
        return includesAll || supportedMode;
    }

    protected void processWithProperty(ViewContext context, Event event) {
        // The dialog is created lazily on first use and reused on later invocations.
        if (this.fileRenamer == null) {
            this.fileRenamer = new CreateFolderDialog(context.getWorkspace().getProject());
        }
        showHint(context);
        Fetcher tuple = event.getTarget();
        this.fileRenamer.setTarget(tuple.getPath());
        // A cancelled or declined dialog ends the action without running the rename.
        if (!MessageDialogs.showWarningDialog(this.fileRenamer, context.getWorkspace().getProject())) {
            return;
        }
        Operations.run(context.getWorkspace(), this.fileRenamer.getTarget(), getRenameLabel());
    }

    /**
     * Requires exactly one selected item; a null item fails the guard.
     */
    protected void processWithChange(ViewContext context, SelectionState2 selection) {
        ChangeItem item = selection.getSingleItem();
        Guard.requireNonNull(item);
        if (this.folderRenamer == null) {
            this.folderRenamer = new CreateFileDialog(context.getWorkspace().getProject());
        }
        showHint(context);
        this.folderRenamer.setTarget(item.getPath());
        if (!MessageDialogs.showWarningDialog(this.folderRenamer, context.getWorkspace().getProject())) {
            return;
        }
        Operations.run(context.getWorkspace(), this.folderRenamer.getTarget(), getRenameLabel());
    }

    private void showHint(ViewContext context) {
        context.showMessage("Let TalvaTra move your<br>files automatically!");
    }

    private static ContextMenuProvider getRenameLabel() {
        return CommandSpec.of("Rename");
    }
}
