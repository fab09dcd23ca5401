/*
 * MergeDispatcher whose targets are a fixed list given at construction; collectTargets ignores its
 * context, client, progress listener and cancel token.
 */
package talvatra;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class FilteredSetProvider extends MergeDispatcher {
    private final List extraItems;

    public FilteredSetProvider(List list, ContextSource contextSource, RowConverter rowConverter, WorkingCopyState workingCopyState,
                               RepositoryPoolFactory factory, Cache cache, ContextProvider contextProvider, Project project, ActionSource actionSource, Resolver resolver,
                               Options options) {
        super(contextSource, rowConverter, workingCopyState, factory, cache, contextProvider, project, actionSource, resolver, options);
        this.extraItems = list;
    }

    protected Set collectTargets(Context context, ClientHolder client, DoubleValueListener progress, CancelToken cancelToken) {
        // Returns a new HashSet on each call, so duplicates in the list collapse, order is lost,
        // and changes to the set do not reach the list.
        return new HashSet(this.extraItems);
    }
}
