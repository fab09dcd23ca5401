/*
 * Relocates an item's working copy from oldUrl to newUrl with SVNKit's working-copy client,
 * recursively. It then records the URL pair in the history, updates the given entry's ranges when
 * one is set, and adds the item and its parent to the operation context. If doRelocate throws,
 * none of the later steps run.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;

final class RelocateOperation implements CommandHandler {
    private final RepositoryPath item;
    private final Handler3 oldUrl;
    private final Handler3 newUrl;
    private final RecentPairHistory relocationListener;
    private final Entry entry;

    public RelocateOperation(RepositoryPath item, Handler3 oldUrl, Handler3 newUrl, RecentPairHistory relocationListener, Entry entry) {
        this.item = item;
        this.oldUrl = oldUrl;
        this.newUrl = newUrl;
        this.relocationListener = relocationListener;
        this.entry = entry;
    }

    public void execute(Context context, ClientHolder connection, ChangeObserver pe, Callbacks operationContext, DoubleValueListener pm, CancelToken ps) throws SVNException {
        logger.debug("Relocating " + this.item + " to " + this.newUrl);
        File file = context.getFile(this.item);
        // The event handler is built from the progress listener pm; true is the recursive flag of
        // doRelocate.
        connection.getWcClient(pe.createEventHandler(pm, false)).doRelocate(file, this.oldUrl.toSvnUrl(), this.newUrl.toSvnUrl(), true);
        this.relocationListener.addPair(this.oldUrl, this.newUrl);
        if (this.entry != null) {
            SwitchOperation.updateRanges(this.oldUrl, this.newUrl, this.entry);
        }
        operationContext.add(this.item);
        // The parent is refreshed as well when the item has one, as SwitchOperation does.
        if (this.item.getParent() != null) {
            operationContext.add(this.item.getParent());
        }
    }
}
