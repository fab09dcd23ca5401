package talvatra;

public abstract class CellRenderer extends NewFileDialog {
    private ChangeItem selection;

    protected abstract CopyOperation2 buildEntry(ChangeItem item, EntryId target);

    protected CellRenderer(WorkingContext context, String title, String label, ChangeListener2 listener) {
        super(context, title, Defaults.getDefault(), label, listener);
    }

    protected void performCreate(TargetEntry entry, String name, UiSettings settings) throws InputException {
        // setup must have run first. Choosing the selection's own target is rejected.
        EntryId target = this.selection.getSvnTarget();
        if(EntryId.fromRootAndPath(entry.getSource2(), name).equals(target)) {
            throw new InputException(settings, "Please select a different file.");
        }
    }

    protected final TagCopyOperation createPreview(TargetEntry entry, String name) {
        EntryId target = EntryId.fromRootAndPath(entry.getSource2(), name);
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
