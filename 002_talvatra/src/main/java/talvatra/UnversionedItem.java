package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Schedules an unversioned entry for addition and returns it plus its added parents as commit
 * items.
 */
public final class UnversionedItem implements CollectionFactory {
    public static Collection collectAddedParents(final ChangeEntry2 root, final Context context, final ClientHolder clientHolder) {
        final List result = new ArrayList();

        // Walks upward while each entry has status ADDED; it stops at the first other status or a
        // null status.
        for (ChangeEntry2 i = root; i != null; i = i.getParent()) {
            final SVNStatus status = SvnStatusUtil.getStatus(context.fileOf(i), clientHolder.getStatusClient(null));
            if (status == null || status.getContentsStatus() != SVNStatusType.STATUS_ADDED) break;
            result.add(new Committable(i, ItemKind.ADDED));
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

    public Collection createCollection(final Context context, final ClientHolder clientHolder, final ChangeObserver changeObserver, final Callbacks copyOptions, final DoubleValueListener progressMonitor) {
        boolean versioned;
        try {
            final SVNStatus status = SvnStatusUtil.getStatus(context.fileOf(item), clientHolder.getStatusClient(null));
            versioned = status != null && status.getContentsStatus() != SVNStatusType.STATUS_UNVERSIONED;
        } catch (final SVNException e) {
            versioned = false;
        }

        if (!versioned) {
            //
            // create client here to register event handler using changeObserver
            //
            final SVNWCClient client = clientHolder.getWcClient(changeObserver.createEventHandler(progressMonitor, true));
            ClientConfig.configure(client, clientHolder.getConfig());
            // Adds only this entry with depth EMPTY, so its children are not added.
            client.doAdd(context.fileOf(item), false, false, true, SVNDepth.EMPTY, false, true);
        }

        // Runs even if the entry was already versioned, and then returns only its added chain.
        return collectAddedParents(item, context, clientHolder);
    }

    public String toString() {
        return "Unversioned " + item;
    }
}
