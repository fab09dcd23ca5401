/*
 * Collects change kinds from SVNKit events into a PathTreeNode tree. handleEvent resolves each
 * event's file to a logical entry and merges the kind into the node for it, creating the node when
 * needed. Repository paths store a SettingsPair as node data, and everything else stores an
 * OverrideConfig as node value. The ChangeObserver callbacks and checkCancelled do nothing, and
 * createEventHandler returns this instance whatever its arguments.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

final class SvnEventHandler implements ISVNEventHandler, ChangeObserver {
    private final PathTreeNode context;
    private final Context resolver;

    public SvnEventHandler(PathTreeNode context, Context resolver) {
        this.context = context;
        this.resolver = resolver;
    }

    public void onInfo(StatusInfo info) {
    }

    public void onEntry(EntryEvent event, ChangeEntry2 entry, String message) {
    }

    public void onMessage(String message) {
    }

    public ISVNEventHandler createEventHandler(DoubleValueListener listener, boolean flag) {
        return this;
    }

    public void handleEvent(SVNEvent event, double progress) {
        File file = event.getFile();

        // Events without a file, and events whose kind is UNCHANGED, leave the tree untouched.
        if (file == null) {
            return;
        }

        ChangeKind kind = ChangeKind.fromEvent(event);
        ChangeEntry2 entry = resolver.resolveLogicalPath(file, event.getNodeKind());

        if (entry instanceof RepositoryPath) {
            if (kind == ChangeKind.UNCHANGED) {
                return;
            }
            PathTreeNode node = PathTreeNode.getOrCreate(context, (RepositoryPath) entry);
            node.setData(SettingsPair.merge((SettingsPair) node.getData(), kind, null));
        } else {
            if (kind == ChangeKind.UNCHANGED) {
                return;
            }
            ContentNode node = ContentNode.getOrCreate(context, (FilePath) entry);
            node.setValue(OverrideConfig.merge((OverrideConfig) node.getValue2(), null, kind, null, null));
        }
    }

    public void checkCancelled() {
    }

    public PathTreeNode getContext() {
        return context;
    }
}
