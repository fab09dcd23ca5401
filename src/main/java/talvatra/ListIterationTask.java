package talvatra;

import java.text.MessageFormat;
import java.util.List;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;

/**
 * Command that hands each entry of its list to processItem, reporting its message ("Adding {0}")
 * with the entry and spreading the progress over the entries.
 */
public abstract class ListIterationTask implements CommandHandler {
    private final List items;
    private final String message;

    protected ListIterationTask(List items, String message) {
        this.items = Guard.requireNonNull(items);
        this.message = message;
    }

    protected abstract void processItem(ChangeEntry2 entry, Context context, ClientHolder clients, ChangeObserver observer, Callbacks callbacks, DoubleValueListener progress) throws SVNException;

    /**
     * Stops with SVNCancelException before the next entry once the token is active.
     */
    public void execute(Context context, ClientHolder clients, ChangeObserver observer, Callbacks callbacks, DoubleValueListener progress, CancelToken cancelToken) throws SVNException {
        ProgressIterator iterator = new ProgressIterator(items, progress);
        while (iterator.hasNext()) {
            ChangeEntry2 entry = (ChangeEntry2) iterator.next();
            if (cancelToken.anyActive()) {
                throw new SVNCancelException();
            }
            iterator.report(MessageFormat.format(message, new Object[] {entry}));
            processItem(entry, context, clients, observer, callbacks, iterator);
        }
    }
}
