/*
 * Schedules one item for addition to Subversion if it is not yet versioned, then returns it with
 * its added ancestors as commit entries. createCollection checks the item's status and adds it if
 * needed; collectAddedParents then walks up from the item, taking each entry whose status is added
 * until the first that is not.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCClient;

import lombok.SneakyThrows;

public final class UnversionedItem implements CollectionFactory {
    /**
     * Lombok's SneakyThrows lets an SVNException from the status lookup leave the method
     * undeclared.
     */
    @SneakyThrows
    public static Collection collectAddedParents(final ChangeEntry2 root, final Context context, final ClientHolder clientHolder) {
        final List result = new ArrayList();

        for (ChangeEntry2 i = root; i != null; i = i.getParent()) {
            final SVNStatus status = SvnStatusUtil.getStatus(context.toFile(i), clientHolder.createWorkingCopyClient(null));
            // Stops at the first entry that is not added: an added file in an added folder under a
            // versioned one yields the file, then the folder.
            if (status == null || status.getContentsStatus() != SVNStatusType.STATUS_ADDED) break;
            result.add(new Committable(i, CommitKind.ADDED));
        }
        return result;
    }

    private final ChangeEntry2 item;

    public UnversionedItem(final ChangeEntry2 item) {
        this.item = item;
    }

    public ChangeEntry2 createRoot() {
        return item;
    }

    @SneakyThrows
    public Collection createCollection(final Context context, final ClientHolder clientHolder, final ChangeObserver changeObserver, final Callbacks copyOptions, final DoubleValueListener progressMonitor) {
        boolean versioned;
        try {
            final SVNStatus status = SvnStatusUtil.getStatus(context.toFile(item), clientHolder.createWorkingCopyClient(null));
            versioned = status != null && status.getContentsStatus() != SVNStatusType.STATUS_UNVERSIONED;
        } catch (final SVNException e) {
            // A failed status lookup counts as unversioned, so the add is attempted.
            versioned = false;
        }

        if (!versioned) {
            //
            // create client here to register event handler using changeObserver
            //
            final SVNWCClient client = clientHolder.createWCClient(changeObserver.createEventHandler(progressMonitor, true));
            FixedAddParameters.install(client, clientHolder.getAuthManager());
            // SVNDepth.EMPTY adds the item itself without its contents.
            client.doAdd(context.toFile(item), false, false, true, SVNDepth.EMPTY, false, true);
        }

        return collectAddedParents(item, context, clientHolder);
    }

    public String toString() {
        return "Unversioned " + item;
    }
}
