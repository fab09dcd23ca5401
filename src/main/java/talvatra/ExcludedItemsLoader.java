/*
 * Session task that applies a changelist to the target path for the loader's items and receives a
 * set back from the SelectionProvider. The items that are not in that set are passed to an
 * ExcludedItemsUpdateTask queued through EdtCheck.runLaterOnEdt. The static accessors return the
 * values given to the constructor to code that holds a loader.
 */
package talvatra;

import java.util.HashSet;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

final class ExcludedItemsLoader extends SessionTask2 {

    private final Context settings;
    private final Filter2 items;
    private final Notifier filter;
    private final ConflictResolver3 handler;
    private final String targetPath;

    public ExcludedItemsLoader(Filter2 items, String targetPath, Notifier filter, ConflictResolver3 handler, Context settings, RepositoryPoolFactory clientOperations,
                               ActionSource stateFactory) {
        super(clientOperations, stateFactory);
        this.settings = settings;
        this.items = items;
        this.filter = filter;
        this.handler = handler;
        this.targetPath = targetPath;
    }

    protected void execute(ClientHolder sessionOperations, DoubleValueListener sessionState, CancelToken loader) throws SVNException {
        // Both clients come from the session passed to execute, so the provider works only within
        // this run.
        SelectionProvider provider = new SelectionProvider(settings, sessionOperations.createChangelistClient(null), sessionOperations.createWorkingCopyClient(null));
        Set tempParents = provider.applyChangelist(targetPath, items.getItems(), items.isLocked());
        // Copying into a new set keeps removeAll from touching the items' own collection. For
        // example, items {a, b, c} with {a} returned leaves {b, c}.
        Set tempChildren = new HashSet(items.getItems());
        tempChildren.removeAll(tempParents);
        // Only the remaining items travel to the update task, together with this loader for the
        // accessors below.
        EdtCheck.runLaterOnEdt(new ExcludedItemsUpdateTask(this, tempChildren));
    }

    static Filter2 getItems(ExcludedItemsLoader loader) {
        return loader.items;
    }

    static String getTargetPath(ExcludedItemsLoader loader) {
        return loader.targetPath;
    }

    static Notifier getFilter(ExcludedItemsLoader loader) {
        return loader.filter;
    }

    static ConflictResolver3 getHandler(ExcludedItemsLoader loader) {
        return loader.handler;
    }
}
