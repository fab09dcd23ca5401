/*
 * Wraps another SvnOperation to track working-copy changes. It asks the tracker to collect state
 * for the context and options before the delegate runs. Afterwards it cancels tracking for each
 * entry's node, passing that entry's ignore-externals flag.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * An action which tracks working copy changes.
 */
final class EventTrackingExecutor implements SvnOperation
{
    private final FileWatchService tracker;
    private final SvnOperation delegate;
    private final WorkingCopyState context;

    public EventTrackingExecutor(FileWatchService tracker, SvnOperation delegate, WorkingCopyState context)
    {
        this.tracker = tracker;
        this.delegate = delegate;
        this.context = context;
    }

    public void run(Callbacks options, Sourced svnTarget, ISVNEventHandler handler,
                    MessageSink sink, boolean fullLocalRefresh, RevisionCallbacks updater,
                    PropertyHandler propertyHandler)
    {
        tracker.collect(context, options);

        // The finally block makes the per-entry cancel run even when the delegate throws.
        try
        {
            delegate.run(options, svnTarget, handler, sink, fullLocalRefresh, updater, propertyHandler);
        }
        finally
        {
            // The cast assumes that every element of getEntries is a NodeOptions.
            for (NodeOptions nodeOptions : (List<NodeOptions>)options.getEntries())
            {
                RepositoryPath node = nodeOptions.getNode();
                tracker.cancel(context, node, nodeOptions.isIgnoreExternals());
            }
        }
    }
}
