/*
 * Action that compares the start revision of the single selected entry. It registers with the
 * selection so its enablement follows accepts, which needs getSingleSelected to be non-null.
 * process passes that revision's path to CompareJob.startCompare, together with the context's
 * status, settings and session and a screen-fitted dialog for the project.
 */
package talvatra;

import java.util.Collections;

final class ItemsHandler extends AbstractActionBase {
    private final ProjectContext context;
    private final ContextProvider comparator;
    private final TaskList sink;
    private final Cache filter;

    public ItemsHandler(SelectionState selection, ProjectContext context, ContextProvider comparator, TaskList sink, Cache filter) {
        super(selection);

        this.context = context;
        this.comparator = comparator;
        this.sink = sink;
        this.filter = filter;

        setIcon(Filter.getCompareIcon());
        selection.register(this);
    }

    protected boolean accepts(SelectionState selection) {
        return selection.getSingleSelected() != null;
    }

    protected void process(SelectionState selection) {
        RecompareState selectedItem = selection.getSingleSelected();
        // Guards the precondition that accepts already checks.
        Guard.requireNonNull(selectedItem);

        ChangeItem logEntry = ((ChangeDescriptor) selectedItem.getEntry()).getStartRevision();

        // An entry without a start revision ends the action silently, with no compare started.
        if (logEntry == null) {
            return;
        }

        DeferredCloseTask callback = new DeferredCloseTask(selection);
        ModelSource source = this.context.getStatus();

        CompareJob.startCompare(Collections.singletonList(logEntry.getPath()),
                this.filter,
                this.comparator,
                callback,
                this.sink,
                source,
                source,
                this.context.getSettings(),
                this.context.getSelection().getSession(),
                ScreenFitDialog.create(this.context.getSelection().getProject()));
    }

    protected void perform(ChangeBase item) {
        process((SelectionState) item);
    }

    protected boolean isEnabledFor(ChangeBase item) {
        return accepts((SelectionState) item);
    }
}
