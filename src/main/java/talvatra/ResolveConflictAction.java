/*
 * Action for a single selected revisioned entry. It asks the user to confirm a range selection
 * pre-filled from the entry's repository locations. It then builds a RevisionGraphOperation from
 * the confirmed values and passes it to the model's provider. Creation requires a valid license
 * and registers the action with the given command runner.
 */
package talvatra;

import java.util.List;

public final class ResolveConflictAction extends AbstractChangeHandler {

    /**
     * Created lazily on the first resolution, then reconfigured rather than rebuilt on each later
     * run.
     */
    private RangeSelection cache;

    public static ResolveConflictAction create(Controller co) {
        // The controller serves as both the model and the command runner.
        return create(co, co);
    }

    public static ResolveConflictAction create(WorkspaceModel s, CommandRunner h) {
        if (!License.getCurrent().isValid()) {
            return null;
        }

        ResolveConflictAction result = new ResolveConflictAction(s);
        h.runCommand(result);
        return result;
    }


    private ResolveConflictAction(WorkspaceModel model) {
        super(model);

        setIcon(Filter.getRevisionGraphIcon());
    }


    protected boolean matchesSelection(WorkspaceModel model) {
        return model.getSelectedEntries(true, true, false).size() == 1;
    }


    protected void performResolution(WorkspaceModel m) {
        final ActionSource listener = m.getOwner();
        if (cache == null) {
            cache = new RangeSelection(true, listener);
        }
        final List le = m.getSelectedEntries(true, true, false);
        // Same rule as matchesSelection; any selection size other than one fails here.
        Guard.checkCondition(le.size() == 1);
        RevisionedEntry current = (RevisionedEntry) le.get(0);
        final Handler3 common = current.getRevision();
        final RepositoryLocation repositoryLocator = m.getLocation(current);
        final AnnotateService context = m.getRootNode();
        final boolean conflictMode3 = m.canHandle(current);

        // Configure cache
        final Handler3 first =
                repositoryLocator.getSecond();
        // The second location pre-fills the selection only when it covers the entry's location;
        // otherwise null is passed.
        final Handler3 second = first.covers(common)
                ? first
                : null;
        final Handler3 third =
                repositoryLocator.getThird();
        //noinspection ConstantConditions
        cache.configure(common, second, third,
                !conflictMode3);
        // Skip if canceled
        if (!MessageDialogs.confirm(cache, listener)) {
            // On cancel no operation is handed to the provider.
            return;
        }

        SettingsAccess options = new SettingsAccess(
                conflictMode3, context.getCallback().getWindowBounds(),
                m.getStatusOf(current));
        // The range starts at the entry's log-entry revision, paired with its location in a
        // PegRevision.
        final Long _rangeStartRev = new Long(
                current.getLogEntry().getRevision());
        final boolean optimizeDeletions = cache.isOptimizeDeletions();
        final CacheMode diffOption = cache.getCacheMode();
        // The start comes from the confirmed dialog, so the user's edits take effect; the end
        // still comes from the repository location.
        final Handler3 first1 = cache.getStart();
        //noinspection ConstantConditions
        final Handler3 second1 =
                repositoryLocator.getSecond();
        final RepositoryPoolFactory flc = context.getViewState();
        final PegRevision range =
                PegRevision.of(common, _rangeStartRev);
        final RevisionGraphOperation revisionSelectionOperation =
                new RevisionGraphOperation(range, first1, second,
                        second1, optimizeDeletions, diffOption, options, context, flc, listener);
        m.getProvider().
                onItemSelected(revisionSelectionOperation);
    }


    protected void perform(ChangeBase a) {
        performResolution((WorkspaceModel) a);
    }

    protected boolean isEnabledFor(ChangeBase a) {
        return matchesSelection((WorkspaceModel) a);
    }
}
