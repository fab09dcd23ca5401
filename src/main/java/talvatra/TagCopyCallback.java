package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * Reports a command run from the integration dialog into the dialog's output: entries as rows,
 * SVNKit events through an NotificationEventHandler. The command's last message is kept as its result,
 * which GuardedTask reports when the command ends.
 */
final class TagCopyCallback implements ChangeObserver {
    private final Context context;
    private final Resolution output;
    private String result;

    TagCopyCallback(Context context, RepositoryPoolFactory repositoryPool, Callbacks callbacks, Resolution output,
                    List paths, ObservableFlag flag) {
        this.context = Guard.requireNonNull(context);
        this.output = Guard.requireNonNull(output);
    }

    public void onInfo(StatusInfo info) {
    }

    public void onEntry(EntryEvent type, ChangeEntry2 entry, String text) {
        output.onOperation(type == EntryEvent.UPDATE ? NotifyAction.updateModified : NotifyAction.modified, entry, text);
    }

    public void onMessage(String message) {
        result = message;
    }

    public ISVNEventHandler createEventHandler(DoubleValueListener monitor, boolean forceUpdate) {
        return new NotificationEventHandler(output, context);
    }

    public String getResult() {
        return result;
    }
}
