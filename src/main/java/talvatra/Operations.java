package talvatra;

import java.util.Arrays;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * A task that runs a {@link CommandHandler} on the working copy of a {@link ModelSource}, reporting
 * its output under the given title and refreshing the items the command changed.
 */
public final class Operations extends SessionTask2 {

    private final ModelSource source;
    private final CommandHandler command;
    private final ContextMenuProvider title;
    private final Runnable callback;

    public static void run(ModelSource source, CommandHandler command, ContextMenuProvider title) {
        execute(source, command, title);
    }

    /**
     * Builds the task for the source's queue and queues it.
     */
    public static void execute(ModelSource source, CommandHandler command, ContextMenuProvider title) {
        source.getRepository2().addSimpleCommand(create(source, command, title, null));
    }

    /**
     * The callback, if any, runs once the command is done, also after a failure.
     */
    public static Operations create(ModelSource source, CommandHandler command, ContextMenuProvider title, Runnable callback) {
        return new Operations(source, command, title, callback);
    }

    private Operations(ModelSource source, CommandHandler command, ContextMenuProvider title, Runnable callback) {
        super(source.getDataSource(), source.getSettings());
        this.source = source;
        this.command = command;
        this.title = title;
        this.callback = callback;
    }

    protected void execute(ClientHolder clientHolder, DoubleValueListener progressListener, CancelToken cancelToken) throws SVNException {
        final Callbacks changes = new Callbacks();
        final ChangeObserver output = source.getObserver(title);
        final boolean[] ended = new boolean[1];
        // The command's events go to its output and, for a command that updates what it touches,
        // mark the touched items in the changes that are refreshed below.
        ChangeObserver observer = new ChangeObserver() {
            public void onInfo(StatusInfo info) {
                output.onInfo(info);
            }

            public void onEntry(EntryEvent type, ChangeEntry2 entry, String folder) {
                output.onEntry(type, entry, folder);
            }

            public void onMessage(String message) {
                ended[0] = true;
                output.onMessage(message);
            }

            public ISVNEventHandler createEventHandler(DoubleValueListener monitor, boolean forceUpdate) {
                ISVNEventHandler handler = output.createEventHandler(monitor, forceUpdate);
                return !forceUpdate ? handler : new CompositeEventHandler(Arrays.asList(new ISVNEventHandler[] {
                        handler, Callbacks.createEventHandler(changes, source.getContext(), source.getDataSource())}));
            }
        };
        try {
            command.execute(source.getContext(), clientHolder, observer, changes, progressListener, cancelToken);
        } finally {
            // A command that reports no result message still ends its output entry.
            if (!ended[0]) {
                output.onMessage(null);
            }
            // The items the command touched are refreshed even when it fails half way.
            source.refresh(changes);
            if (callback != null) {
                callback.run();
            }
        }
    }
}
