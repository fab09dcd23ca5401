/*
 * Keeps a save-all command's dirty state in step with the view. Every selection change and
 * property event triggers an update, which submits an operation carrying the tracker's current
 * dirty flag.
 */
package talvatra;

public final class SelectionStatusUpdater2 extends ConditionalAction {
    private DirtyTracker dirtyTracker;

    public SelectionStatusUpdater2(ViewContext context) {
        super(context);
        // Runs itself through the context as soon as it is constructed.
        context.runCommand(this);
    }

    @Override
    protected boolean matches(SelectionState2 selection, Event event) {
        // Accepting every selection and event means each change leads to updateStatus.
        return true;
    }

    @Override
    protected void processWithChange(ViewContext context, SelectionState2 selection) {
        updateStatus(context);
    }

    @Override
    protected void processWithProperty(ViewContext context, Event event) {
        updateStatus(context);
    }

    /**
     * The tracker is created on first use. Nothing is submitted when shouldUpdate reports no need
     * for the tracker and session store.
     */
    private void updateStatus(ViewContext context) {
        if (dirtyTracker == null)
            dirtyTracker = new DirtyTracker();
        if (!MessageDialogs.shouldUpdate(dirtyTracker, context.getWorkspace().getSessionStore())) {
            return;
        }
        boolean dirty = dirtyTracker.isDirty();
        Operations.submit(context.getWorkspace(), new DirtyOperation(dirty),
                CommandSpec.of(Commands.saveAll()));
    }
}
