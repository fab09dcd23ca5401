/*
 * Merge dispatcher whose targets are the children under the fetcher's root, kept only if they are
 * versioned with a status other than UNCHANGED, or UNVERSIONED. Collection descends only when the
 * recursive flag is set and reports progress to the given monitor and action source.
 */
package talvatra;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class RelevantItemsOperation extends MergeDispatcher {
    private final Fetcher fetcher;
    private final boolean recursive;
    private final ActionSource progress;

    public RelevantItemsOperation(Fetcher fetcher, ContextSource contextSource,
                                  RowConverter rowConverter, WorkingCopyState workingCopy, boolean recursive,
                                  ActionSource progress, RepositoryPoolFactory pool, Cache cache, ContextProvider contextProvider,
                                  Project project, Resolver resolver, Options options) {
        super(contextSource, rowConverter, workingCopy, pool, cache,
            contextProvider, project, progress, resolver, options);
        this.fetcher = fetcher;
        this.recursive = recursive;
        this.progress = progress;
    }

    protected Set collectTargets(Context context, ClientHolder client, DoubleValueListener monitor, CancelToken token) {
        ValidationException.applyFlag(token, true);
        // Children are gathered from the fetcher's root, recursively only if recursive is true,
        // and the result is narrowed by filterRelevant into a new set.
        return filterRelevant(SvnStatusUtil.collectChildren(context, client, fetcher.getRoot(), monitor, token, recursive, progress));
    }

    private static Set filterRelevant(Collection collection) {
        final Set set = new HashSet();
        for (Iterator it = collection.iterator(); it.hasNext();) {
            ChangeItem item = (ChangeItem)it.next();
            WorkingCopyStatus2 status = item.getStatus();
            // The first branch keeps versioned items that changed in any way. The second adds
            // unversioned ones. Any other non-versioned status and every UNCHANGED item is
            // skipped, so an unchanged working copy yields an empty set.
            if (status.isVersioned() && status != WorkingCopyStatus2.UNCHANGED) {
                set.add(item);
            } else if (status == WorkingCopyStatus2.UNVERSIONED) {
                set.add(item);
            }
        }
        return set;
    }
}
