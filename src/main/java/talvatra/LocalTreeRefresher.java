/*
 * Refreshes the status model of a working copy by running an SvnOperation whose results feed a
 * StatusCollector. create picks a changelist-filtering operation when the state is dirty and not
 * all was updated, otherwise a full scanner, and lets the static hook replace it. run builds a
 * snapshot if the state has none, scans outside the state lock, then under the lock stores
 * options, calls onRefresh on its error handler, syncs changelists and marks the state up to date.
 * When cleanup is requested and the scan reports cleanup duties, each duty's parent is cleaned
 * with the SVN working copy client and the root is rescanned.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class LocalTreeRefresher {
    private static final Logger2 log = LoggerFactory2.lookupService("talvatra.file.localtree");
    
    /**
     * Static, so one hook applies to every refresher made through create(). Whatever it returns
     * must be a SvnOperation, or the cast in create() fails.
     */
    private static GraphTransformer hook;

    public static void setLocalTreeHook(GraphTransformer hook) {
        LocalTreeRefresher.hook = hook;
    }

    public static LocalTreeRefresher create(ClientHolder context, Context workingCopy, WorkingCopyState dirtyState, boolean allUpdated, Refreshable7 listener, ActionSource actionSource) {
        final SvnOperation operation;

        // A dirty state narrows the scan only when allUpdated is false; with allUpdated true the
        // whole working copy is rescanned even if dirty.
        if (dirtyState.isDirty() && !allUpdated) {
            operation = new ChangelistFilteringOperation(dirtyState, workingCopy, context, actionSource);
        } else {
            operation = new WorkingCopyScanner(workingCopy, context, actionSource);
        }

        final Object runner2;
        // The hook gets the chosen operation and the dirty state and may return a replacement;
        // with no hook set the operation is used as is.
        if (hook != null) {
            runner2 = hook.transform(operation, dirtyState);
        } else {
            runner2 = operation;
        }

        return new LocalTreeRefresher((SvnOperation) runner2, context, workingCopy, listener);
    }

    /**
     * createSimple always uses a full scanner and passes no listener, so every StatusCollector
     * this refresher builds receives null for it.
     */
    public static LocalTreeRefresher createSimple(ClientHolder context, Context workingCopy, ActionSource actionSource) {
        final WorkingCopyScanner operation = new WorkingCopyScanner(workingCopy, context, actionSource);

        return new LocalTreeRefresher(operation, context, workingCopy, null);
    }

    /**
     * Builds a fresh model from one status call on the working copy root and stores it in the
     * state, replacing any earlier snapshot.
     */
    @SneakyThrows
    public static SynchronizedModel createLocalSnapshot(Context workingCopy, ClientHolder context, WorkingCopyState workingCopyState) {
        final SynchronizedModel model = SynchronizedModel.of(new ExclusiveHolder());
        final ExternalStatus status = SvnStatusUtil.getStatus(workingCopy.getFile(RepositoryPath.ROOT), context.getStatusClient(null));
        final ChildProvider graph = model.getModel();
        try {
            StatusCollector.updateNode(model, status, true, false, graph);
        } finally {
            // The graph is written back even if updateNode throws, so the model keeps whatever
            // changes were made before the failure.
            model.setModel(graph);
        }

        workingCopyState.setSnapshot(model);

        return model;
    }

    // private ctor

    private LocalTreeRefresher(SvnOperation localTree, ClientHolder context, Context workingCopy, Refreshable7 listener) {
        this.runner = localTree;
        this.context = context;
        this.workingCopy = workingCopy;
        this.listener = listener;
    }

    // instance members

    private final SvnOperation runner;
    private final ClientHolder context;
    private final Context workingCopy;
    private final Refreshable7 listener;

    public void scan(WorkingCopyState state, Callbacks context, Sourced sourced, MessageSink messages, CancelToken token, boolean refresh, boolean cleanup) {
        run(state, context, sourced, messages, token, refresh, cleanup);
    }

    @SneakyThrows
    public void run(WorkingCopyState state, Callbacks context, Sourced sourced, MessageSink messages, CancelToken token, boolean refresh, boolean cleanup) {
        final StatusOptions options;

        // The snapshot check, its creation and the client holder update share the state's lock, so
        // concurrent runs on the same state do not both build a snapshot.
        synchronized (state) {
            options = state.getOptions();

            if (state.getSnapshot() == null) {
                createLocalSnapshot(workingCopy, this.context, state);
            }
            state.setClientHolder(this.context);
        }

        // Filled with child entries during the scan through the collector, then handed to
        // synchronizeChangelists.
        final Map children = new HashMap();

        final SynchronizedModel model = state.getSnapshot();
        final ResultHandler2 errors = state.getErrors();
        // The scan runs without holding the lock; the options read under the first lock are
        // written back under the second.
        doRun(model, options, refresh, cleanup, context, sourced, children, messages, token, errors);

        synchronized (state) {
            state.setOptions(options);
            state.getErrors().onRefresh();

            final Notifier tab = state.getWorkingCopy();
            // Changelists are synchronized only when the state has a notifier; without one the
            // collected children are not used.
            if (tab != null) {
                final SelectionProvider provider = new SelectionProvider(workingCopy, this.context.createChangelistClient(null), this.context.getStatusClient(null));

                provider.synchronizeChangelists(tab, children);
            }

            state.markUpToDate();
            state.fireChanged();
        }
    }

    /**
     * Scans into a caller-supplied model with no cleanup, no source, no child map and no error
     * handler, and leaves any WorkingCopyState untouched.
     */
    public SynchronizedModel runInto(SynchronizedModel target, StatusOptions options, Callbacks context, MessageSink messages, CancelToken token, boolean refresh) {
        return doRun(target, options, refresh, false, context, null, null, messages, token, null);
    }

    private SynchronizedModel doRun(SynchronizedModel model, StatusOptions options, boolean refresh, boolean cleanup, Callbacks context, Sourced sourced, Map children, MessageSink messages, CancelToken token, ResultHandler2 errors) {
        Guard.requireNonNull(model);
        Guard.requireNonNull(options);

        // Progress goes to a null monitor; the handler only carries the cancel token.
        final SvnProgressHandler progress = new SvnProgressHandler(NullProgressMonitor.getInstance(), token);
        final StatusCollector change = new StatusCollector(model, errors, token, options, listener, children, workingCopy);
        final ItemTextPropertyHandler property;
        // A property handler is passed only when the options ask for property checks; otherwise
        // the runner receives null.
        if (options.shouldCheckProperties()) {
            property = new ItemTextPropertyHandler(model, errors, token);
        } else {
            property = null;
        }
        try {
            runner.run(context, sourced, progress, messages, refresh, change, property);
        } finally {
            // finish runs even when the operation throws, so the collector completes what it
            // gathered.
            change.finish();
        }

        final Set cleanupDuties = change.getCleanupDuties();
        // Cleanup needs both the flag and at least one duty; duties are read after finish so they
        // cover the whole scan.
        if (cleanup && !cleanupDuties.isEmpty()) {
            cleanupAll(model, workingCopy, sourced, this.context, messages, token, cleanupDuties, errors, options);
        }

        return model;
    }

    @SneakyThrows
    private void cleanupAll(SynchronizedModel target, Context workingContext, Sourced sourced, ClientHolder clients, MessageSink messages, CancelToken token, Set cleanupDuties, ResultHandler2 errors, StatusOptions options) {
        final SVNWCClient client = clients.createWCClient(null);
        
        // cleanup the parent of all cleanup duties
        final Set parents = new UniqueList();
        for (Iterator iterator = cleanupDuties.iterator(); iterator.hasNext();) {
            final Fetcher item = (Fetcher) iterator.next();
            final Fetcher parent = item.getParent();
            // Every duty must have a parent, and all are checked before any cleanup runs.
            Guard.requireNonNull(parent);
            parents.add(parent);
        }
        for (Iterator iterator = parents.iterator(); iterator.hasNext();) {
            final Fetcher parentNode = (Fetcher) iterator.next();
            final File file = workingContext.getFile(parentNode.getSource2());
            log.debug("Cleaning up " + file);
            messages.report("Cleaning up " + PathUtils.toDisplayPath(parentNode.getPath()));
            // Cleanup runs on the file that the parent node's source maps to in the working copy.
            client.doCleanup(file);
        }
        
        // run the local tree again for the root
        final SvnProgressHandler progress = new SvnProgressHandler(NullProgressMonitor.getInstance(), null);
        // The rescan covers only the root path, with refresh off, no property handler, no child
        // map and no cancel token for progress.
        final Callbacks callbacks = new Callbacks();
        callbacks.addPath(RepositoryPath.ROOT);
        final StatusCollector change = new StatusCollector(target, errors, token, options, listener, null, workingContext);
        try {
            runner.run(callbacks, sourced, progress, NullProgressMonitor.getInstance(), false, change, null);
        } finally {
            change.finish();
        }
    }
}
