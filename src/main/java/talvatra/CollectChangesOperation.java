/*
 * Gathers the working-copy changes for one target and hands them, together with this operation, to
 * a UiTask run through EdtCheck.runOnEdt. When a filter is present, it supplies both the
 * changelist pattern and the recursion flag. The static accessors expose the filter, notifier and
 * resolver to code that only holds the operation.
 */
package talvatra;

import java.util.HashSet;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

/**
 * Operation that collects all changes for a target.
 */
final class CollectChangesOperation extends SessionTask2 {
    private final Context target;
    private final Set excludes;
    private final Filter2 filter;
    private final Notifier notifier;
    private final ConflictResolver3 resolver;

    public CollectChangesOperation(RepositoryPoolFactory pool, ActionSource source, Context target, Set excludes,
                                   Filter2 filter, Notifier notifier, ConflictResolver3 resolver) {
        super(pool, source);
        this.target = target;
        // The set is copied, so later changes to the caller's set do not alter the exclusions that
        // execute applies.
        this.excludes = new HashSet(excludes);
        this.filter = filter;
        this.notifier = notifier;
        this.resolver = resolver;
    }

    protected void execute(ClientHolder client, DoubleValueListener progress, CancelToken token) throws SVNException {
        final String pattern = filter != null ? filter.getMessage() : null;
        final SelectionProvider selection = new SelectionProvider(target, client.createChangelistClient(null), client.createWorkingCopyClient(null));
        // Without a filter the pattern is null and the selection is not recursive; with one,
        // isLocked alone decides recursion.
        final boolean recursive = filter != null && filter.isLocked();
        final Set changes = selection.applyChangelist(pattern, excludes, recursive);

        EdtCheck.runOnEdt(new UiTask(this, changes));
    }

    static Filter2 getFilter(CollectChangesOperation operation) {
        return operation.filter;
    }

    static Notifier getNotifier(CollectChangesOperation operation) {
        return operation.notifier;
    }

    static ConflictResolver3 getResolver(CollectChangesOperation operation) {
        return operation.resolver;
    }
}
