/*
 * Runs a file comparison for one selected change-report entry. The action is enabled whenever the
 * selection state reports a single selected entry, and it listens to that state so its enablement
 * follows selection changes. On run, it labels both sides with the target's file name and takes
 * the short and long labels from the path resolver. The comparison is handed to the task list as a
 * ResourceInfoProvider built with the lookup, caches and diff options.
 */
package talvatra;

/**
 * Action to compare the selected file.
 */
final class ChangeReportFileCompareAction extends AbstractActionBase {
    private final ContextProvider lookup;
    private final TaskList actionQueue;
    private final RepositoryPoolFactory revisionCache;
    private final ActionSource diffOptions;
    private final Resolver logCache;
    private final ContextBundle pathResolver;
    private final Options statusCache;

    public ChangeReportFileCompareAction(final SelectionState selectionState, final ContextProvider lookup,
                              final TaskList actionQueue, final RepositoryPoolFactory revisionCache,
                              final ActionSource diffOptions, final Resolver logCache,
                              final ContextBundle pathResolver, final Options statusCache) {
        super(selectionState);

        this.lookup = lookup;
        this.actionQueue = actionQueue;
        this.revisionCache = revisionCache;
        this.diffOptions = diffOptions;
        this.statusCache = statusCache;
        this.pathResolver = pathResolver;
        this.logCache = logCache;

        this.setIcon(Filter.getCompareIcon());

        // Registration comes last, so the listener is added only after every field is set.
        selectionState.addListener(this);
    }

    protected boolean canRun(final SelectionState selectionState) {
        return selectionState.getSingleSelected() != null;
    }

    /**
     * The entry must be a ChangeReportEntry. Both titles use the target's name, the sides come from the
     * path resolver, and the comparison is queued on the task list rather than run here.
     */
    protected void runFileCompare(final SelectionState selectionState) {
        final RecompareState selected = selectionState.getSingleSelected();
        Guard.requireNonNull(selected);
        
        // The entry is cast without a check, so any other entry type throws a ClassCastException
        // here.
        final ChangeReportEntry entry = (ChangeReportEntry)selected.getEntry();

        final CompareDescriptor descriptor = new CompareDescriptor("File Compare", entry.getTarget().getName(), entry.getTarget().getName(), this.pathResolver.getTarget().toShortLabel(selected), this.pathResolver.getTarget().toLongLabel(selected));

        final ResourceInfoProvider provider = new ResourceInfoProvider(entry, descriptor, this.lookup, this.revisionCache, this.diffOptions, this.logCache, this.statusCache);
        // The provider is only queued through onItemSelected; the comparison itself is not run in
        // this method.
        this.actionQueue.onItemSelected(provider);
    }

    protected void perform(final ChangeBase selectionState) {
        // Bridges the generic ChangeBase callback to the typed method. The state passed in must be
        // a SelectionState.
        runFileCompare((SelectionState) selectionState);
    }

    protected boolean isEnabledFor(final ChangeBase selectionState) {
        return canRun((SelectionState) selectionState);
    }
}
