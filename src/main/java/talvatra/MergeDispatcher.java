package talvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.SVNURL;

/**
 * Executes merge-like operations on a set of {@link ChangeItem}s.
 * If only one item is affected, a {@link ChangeHandler} is invoked,
 * else an {@link ItemGroup} is created to execute the operation on several items.
 */
abstract class MergeDispatcher
        implements CommandOperation {

    private final ContextSource connection;
    private final RowConverter resolver;
    private final WorkingCopyState context;
    private final RepositoryPoolFactory workingCopy;
    private final Cache listener;
    private final ContextProvider options;
    private final Project sink;
    private final ActionSource notifier;
    private final Resolver statusSink;
    private final Options executor;


    /**
     * Collects the set of relevant targets for this operation.
     *
     * @return The set of {@link ChangeItem} targets.
     */
    abstract protected Set collectTargets(final Context aptManager,
                          ClientHolder clientManager,
                          final DoubleValueListener projectListener,
                          final CancelToken cancelToken);


    protected MergeDispatcher(ContextSource connection, RowConverter resolver, WorkingCopyState context,
                              RepositoryPoolFactory flc, Cache listener,
                              ContextProvider options, Project sink, ActionSource notifier,
                              Resolver statusSink, Options executor) {
        this.connection = connection;
        this.resolver = resolver;
        this.context = context;
        this.workingCopy = flc;
        this.listener = listener;
        this.options = options;
        this.sink = sink;
        this.notifier = notifier;
        this.statusSink = statusSink;
        this.executor = executor;
    }


    /**
     * One item is handled directly by ChangeHandler; zero or several items go to an ItemGroup.
     */
    public final void execute(Context aptManager,
                               ClientHolder clientManager,
                               DoubleValueListener progressReporter,
                               final CancelToken cancelToken) {


        Set targets =
                collectTargets(aptManager, clientManager, progressReporter, cancelToken);

        Set items = buildPairs(aptManager, workingCopy, targets,
                              context, clientManager, resolver);

        // When the set is empty, an empty ItemGroup is created and accepted.
        if (items.size() == 1) {
            // Only one item to merge

            ChangeDescriptor item = (ChangeDescriptor) items.iterator().next();

            FilePath p = item.getTarget();
            ContentSource ours = item.getLeftEntry();
            ContentSource theirs = item.getRightEntry();

            CompareJob.compareEntry(p, item.getSourceUrl(), item.getTargetUrl(),
                    ours, theirs, sink,
                    statusSink, listener, executor, null, options,
                    aptManager, clientManager, notifier);
        } else {
            // Multiple items => Create merge operation
            ActionSource projectListener2 = connection.getOptions();
            ItemGroup op = ItemGroup.create(
                    items, new FlagState(), projectListener2);
            connection.accept(op);
        }


    }   // dispatch


    /**
     * Builds up the pairs to merge for the given targets.
     *
     * @param rootPath The common root that is to be merged. Must not be {@code null}.
     * @param flc The flc. Must not be {@code null}.
     * @param targets The set of {@link ChangeItem} representing the targets to merge. Must not be {@code null}.
     * @param context The context for which this operation is performed. Must not be {@code null}.
     * @return The set of {@link ChangeDescriptor} representing the pairs of items to merge.
     */
    private static Set buildPairs(
            Context rootPath, RepositoryPoolFactory flc,
            final Set targets,
            WorkingCopyState context,
            ClientHolder clientManager,
            RowConverter resolver) {
        // Pairs to merge
        Map pairs = new HashMap();

        
        // Create pairs for merge
        SynchronizedModel node = context.getNode();
        for (Iterator j = targets.iterator(); j.hasNext();) {
            final ChangeItem neighboringItem = (ChangeItem) j.next();
            WorkingCopyFile mergeItem =
                    WorkingCopyFile.open(neighboringItem.getSvnTarget(), rootPath, flc);
            DiffModel theirs =
                    DiffModel.create(neighboringItem.getSvnTarget(), rootPath, flc);

            // The descriptor is built before the null check, so resolvers run even for items that
            // are then skipped.
            ChangeDescriptor pair = new ChangeDescriptor(
                    neighboringItem.getSvnTarget(), MimeTypeInfo.isBinaryFile(rootPath,
                    neighboringItem.getSvnTarget(), clientManager),
                    resolver.convert(mergeItem), resolver.convert(theirs));

            // Items with neither a working file nor a pristine file are logged and left out.
            if (mergeItem == null && theirs == null) {
                SessionTask2.LOG.error(
                        "For " + neighboringItem + " neither working copy nor " +
                        "pristine copy could be accessed.");
                continue;
            }

            pair.setRevisions(neighboringItem,
                    EntryUtil.findMatchingEntry(node, pair.getTarget()));
            pair.setWorkingFile(mergeItem);
            pair.setPristineFile(theirs);

            // Descriptors are keys of a HashMap, so equal descriptors replace one another and keep
            // the later item.
            pairs.put(pair, neighboringItem);
        }   // targets finished

        // After pairing, copies whose source was removed in the same set are merged into moves.
        return pairCopies(pairs);
    } // buildPairs


    /**
     * Replaces each copy whose source has been removed by a move.
     *
     * @param pairs The pairs to merge.
     * @return The remaining pairs.
     */
    @SneakyThrows
    private static Set pairCopies(Map pairs) {

        // Map all removes to URLs ...
        Map removes = new HashMap();
        for (Iterator iterator = pairs.keySet().iterator(); iterator.hasNext();) {
            ChangeDescriptor pair = (ChangeDescriptor) iterator.next();

            if (pair.getChangeKind() != StatusType.REMOVED) {
                continue;
            }

            ChangeItem item = (ChangeItem) pairs.get(pair);
            // The removed item's path is resolved against its repository root so that it can be
            // compared with copy source URLs.
            SVNURL url = item.getSource()
                    .toSvnUrl();
            removes.put(url, pair);
        }

        // Check each copy
        Set available = new HashSet(pairs.keySet());

        // Iterates over a snapshot of the keys; removals go to the separate available set.
        for (Iterator iterator = new HashSet(pairs.keySet()).iterator(); iterator.hasNext();) {
            ChangeDescriptor pair = (ChangeDescriptor) iterator.next();
            if (pair.getChangeKind() != StatusType.COPIED) {
                continue;
            }

            ChangeItem item = (ChangeItem) pairs.get(pair);

            SVNURL copyPathUrl = SVNURL.parseURIDecoded(item.getComment());
            // The copy URL is normalized so that it matches the keys of the removes map.
            copyPathUrl = Handler3.fromSvnUrl(copyPathUrl).toSvnUrl();

            ChangeDescriptor removePair = (ChangeDescriptor) removes.get(copyPathUrl);
            if (removePair == null) {
                // Copy source has not been deleted

                continue;
            }

            ChangeItem removeItem = (ChangeItem) pairs.get(removePair);
            // The removal counts only when the copy path equals the removed item's target path,
            // with nulls treated as equal.
            if (!CompareUtils.equalsNullSafe((Object) item.getCommittedRevision(), (Object) removeItem.getRevision())) {
                // Moves only when deleted and copied paths are same
                continue;
            }

            // Replace copy pair with move pair

            pair.setChangeKind(StatusType.MOVED);
            // The move keeps the removed item's left side as its base and drops the separate
            // remove pair.
            pair.setLeftEntry(removePair.getLeftEntry());
            available.remove(removePair);
        }

        return available;
    } // pairCopies

}   // MergeDispatcher
