package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * Reports a working-copy command of the main window into the command's output entry: SVNKit
 * events through an NotificationEventHandler, entry errors as rows with their message, and a message as
 * the command's result.
 */
final class OutputObserver implements ChangeObserver {
    private final Resolution output;
    private final Context context;

    OutputObserver(Resolution output, Context context) {
        this.output = Guard.requireNonNull(output);
        this.context = Guard.requireNonNull(context);
    }

    /**
     * A plain status report of an entry adds no row.
     */
    public void onInfo(StatusInfo info) {
    }

    public void onEntry(EntryEvent type, ChangeEntry2 entry, String text) {
        output.onOperation(type == EntryEvent.UPDATE ? NotifyAction.updateModified : NotifyAction.modified, entry, text);
    }

    public void onMessage(String message) {
        output.onStateChanged(message, true);
    }

    public ISVNEventHandler createEventHandler(DoubleValueListener monitor, boolean forceUpdate) {
        return new NotificationEventHandler(output, context);
    }
}
