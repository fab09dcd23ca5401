/*
 * Receives SVNKit events and maps each to a logical path, then to the matching node of the shared
 * model, and sets that node's owner: RemoteStatus.LATEST when progress display is on, otherwise
 * null.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

final class SvnEventForwarder implements ISVNEventHandler {
    private final SynchronizedModel context;
    private final Context resolver;
    private final boolean showProgress;

    public SvnEventForwarder(SynchronizedModel context, Context resolver, boolean showProgress) {
        this.context = context;
        this.resolver = resolver;
        this.showProgress = showProgress;
    }

    public void handleEvent(SVNEvent event, double progress) {
        ChangeEntry2 path = resolver.toLogicalPathFromEvent(event);
        if (null == path) {
            // Events with no logical path, or whose path matches no node, are ignored.
            return;
        }

        Node options;

        if (path instanceof RepositoryPath) {
            options = EntryUtil.findMatchingNode(context, (RepositoryPath) path);
        } else {
            // Any path that is not a RepositoryPath is treated as a FilePath.
            options = EntryUtil.findMatchingEntry(context, (FilePath) path);
        }

        if (null == options) {
            return;
        }

        options.setOwner(showProgress ? RemoteStatus.LATEST : null);
    }

    public void checkCancelled() {
    }
}
