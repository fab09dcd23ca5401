package talvatra;

import java.util.List;

public final class ResolveConflictAction extends AbstractChangeHandler {

    private RangeSelection cache;

    /**
     * The controller acts both as the view and as the container the action is added to.
     */
    public static ResolveConflictAction create(Controller co) {
        return create(co, co);
    }

    public static ResolveConflictAction create(RevisionView s, CommandRunner h) {
        // Returns null when the license is invalid.
        if (!License.getCurrent().isValid()) {
            return null;
        }

        ResolveConflictAction result = new ResolveConflictAction(s);
        h.add(result);
        return result;
    }


    private ResolveConflictAction(RevisionView model) {
        super(model);

        setFilter(Filter.singleSelection());
    }


    protected boolean matchesSelection(RevisionView model) {
        return model.getSelectedEntries(true, true, false).size() == 1;
    }


    protected void performResolution(RevisionView m) {
        final ActionSource listener = m.getActionSource();
        // The range selection is created once and reused, so settings made in the dialog persist
        // between runs.
        if (cache == null) {
            cache = new RangeSelection(true, listener);
        }
        final List le = m.getSelectedEntries(true, true, false);
        // Exactly one entry must be selected; canExecute enforces this beforehand.
        Guard.checkCondition(le.size() == 1);
        RevisionedEntry current = (RevisionedEntry) le.get(0);
        final Handler3 common = current.getRevision();
        final RepositoryLocation repositoryLocator = m.getLocation(current);
        final AnnotateService context = m.getService();
        final boolean conflictMode3 = m.isThreeWay(current);

        // Configure cache
        final Handler3 first =
                repositoryLocator.getSecond();
        // The second location is used only when it covers the entry's revision; otherwise it is
        // null.
        final Handler3 second = first.isAncestorOf(common)
                ? first
                : null;
        final SourceProvider third =
                repositoryLocator.getThird();
        //noinspection ConstantConditions
        cache.configure(common, second, third,
                !conflictMode3);
        // Skip if canceled
        if (!MessageDialogs.confirm(cache, listener)) {
            return;
        }

        SettingsAccess options = new SettingsAccess(
                conflictMode3, context.getSettings().getQuota(),
                m.getOptionsFor(current));
        final Long _rangeStartRev = new Long(
                current.getSource().getRevision());
        final boolean optimizeDeletions = cache.isOptimizeDeletions();
        final CacheMode diffOption = cache.getCacheMode();
        final Handler3 first1 = cache.getStart();
        //noinspection ConstantConditions
        final Handler3 second1 =
                repositoryLocator.getSecond();
        final RepositoryPoolFactory flc = context.getPoolFactory();
        // The range runs from the entry's location to the revision of its source.
        final RevisionRange range =
                RevisionRange.of(common, _rangeStartRev);
        final RevisionGraphOperation revisionSelectionOperation =
                new RevisionGraphOperation(range, first1, second,
                        second1, optimizeDeletions, diffOption, options, context, flc, listener);
        m.getExecutor().
                execute(revisionSelectionOperation);
    }


    protected void executeAction(ChangeBase a) {
        performResolution((RevisionView) a);
    }

    protected boolean canExecute(ChangeBase a) {
        return matchesSelection((RevisionView) a);
    }
}
