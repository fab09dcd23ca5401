/*
 * Base dialog for creating a file from a chosen change item: setup stores the item and restores
 * the dialog state, performCreate rejects a name resolving to the item's own target, and
 * createPreview passes the item and resolved target to the subclass's buildEntry.
 */
package talvatra;

public abstract class CellRenderer extends NewFileDialog {
    private ChangeItem selection;

    protected abstract SinglePathCopyOperation buildEntry(ChangeItem item, FilePath target);

    protected CellRenderer(ModelSource context, String title, String label, ActionSource listener) {
        super(context, title, Messages.getFileName(), label, listener);
    }

    protected void performCreate(Fetcher entry, String name, FieldPanel settings) throws ItemException {
        // setup must have run first. Choosing the selection's own target is rejected.
        FilePath target = this.selection.getSvnTarget();
        if(FilePath.fromRootAndPath(entry.getSource2(), name).equals(target)) {
            throw new ItemException(settings, "Please select a different file.");
        }
    }

    protected final CommandHandler createPreview(Fetcher entry, String name) {
        // The target is resolved from the entry's root and the typed name exactly as performCreate
        // resolves it, so the preview and the check agree.
        FilePath target = FilePath.fromRootAndPath(entry.getSource2(), name);
        return this.buildEntry(this.selection, target);
    }

    public final void reset() {
        // After reset, selection is null until the next setup.
        super.reset();
        this.selection = null;
    }

    public final void setup(WorkingCopyState state, ChangeItem item) {
        this.selection = item;
        this.restoreState(state, (Node) item);
    }
}
