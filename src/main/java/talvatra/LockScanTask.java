/*
 * Command that schedules a repository lock scan and submits itself to the context when
 * constructed. matches accepts a single selectable, versioned entry that is not ADDED, or a
 * selection in group B. Both processing callbacks turn on merge inclusion in the options and then
 * call scanLocks. scanLocks shows a notice and schedules a LockCollector, either on the repository
 * root or on the selected entry's source path, depending on the scope set in the scan settings.
 */
package talvatra;

public final class LockScanTask extends ConditionalAction {

    private final LogSelection  options;
    private final ScanSettings lockLocation;

    public LockScanTask(ViewContext context, LogSelection options, ScanSettings lockLocation) {
        super(context);
        this.options = Guard.requireNonNull(options);
        this.lockLocation = Guard.requireNonNull(lockLocation);
        // The command runs itself from the constructor, so both fields must already be assigned at
        // this point.
        context.runCommand(this);
    }

    protected boolean matches(SelectionState2 selection, Event info) {
        boolean entryMatches = info.isSingleSelectable(true) && info.getEntry().getState().isVersioned()
                && info.getEntry().getState() != NodeState.ADDED;
        boolean selectionMatches = selection.isGroupB();
        return entryMatches || selectionMatches;
    }

    protected void processWithChange(ViewContext context, SelectionState2 state) {
        context.getWorkspace();
        options.setIncludeMerges(true);
        scanLocks(context);
    }

    protected void processWithProperty(ViewContext context, Event info) {
        context.getWorkspace();
        options.setIncludeMerges(true);
        scanLocks(context);
    }

    private void scanLocks(final ViewContext context) {
        context.showMessage("Recurrently scan the\nrepository for locks!");

        final ModelSource view = context.getWorkspace();

        final RepositoryPath path;
        if (lockLocation.getType() == RecursionScope.ROOT) {
            path = RepositoryPath.ROOT;
        }
        else {
            final Fetcher entry = context.getPreferences().getSingleSelection();
            // The notice has already been shown, so it appears even when no selection exists and
            // nothing is scheduled.
            if (entry == null) {
                return;
            }
            path = entry.getSource2();
        }
        ActionTask.schedule(view, new LockCollector(view.getWorkingCopyState(), path));
    }
}
