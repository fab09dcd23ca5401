/*
 * A tree node showing the status of a load. It reports loading until setResult records a message
 * and a failure flag, which may happen only once. After that it shows an error icon, or an open or
 * closed icon depending on expansion, and appends the message to the source name in its title.
 * Result fields are read and written under the node's lock. Change notification from threads other
 * than the event dispatch thread is queued through TaskQueue rather than fired directly.
 */
package talvatra;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

public final class StatusTreeNode extends RevisionTreeNode {

    // Fields =================================================================

    private final ContextMenuProvider source;
    private String message;
    private boolean failed;
    private boolean finished;

    // Setup ==================================================================

    public StatusTreeNode(ContextMenuProvider source) {
        super(HistoryNode.createRoot());
        this.source = source;
    }

    // Implemented ============================================================

    public synchronized Icon getIcon() {
        if (!finished) {
            return Icons.getLoadingIcon();
        }
        if (failed) {
            return Icons.getErrorIcon();
        }
        if (getTreeModel().getRootListener().isExpanded(getPath())) {
            return Icons.getHelpOpenIcon();
        }
        return Icons.getHelpClosedIcon();
    }

    public synchronized String getTitle() {
        if (message == null) {
            return source.getName();
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(source.getName());
        buffer.append(": ");
        buffer.append(message);
        return buffer.toString();
    }

    public HistoryNode getHistoryRoot() {
        return getStart();
    }

    public synchronized boolean isLoading() {
        return !finished;
    }

    // Operations =============================================================

    public void setResult(String message, boolean failed) {
        // A result may be set only once. The fields change under the lock, but the change event
        // fires after the lock is released.
        Guard.assertTrue(!finished);
        synchronized (this) {
            this.message = message;
            finished = true;
            this.failed = failed;
        }
        fireChanged();
    }

    public void load() {
        // The loaded entries go into the output tree, so loading runs on the event dispatch thread.
        TaskQueue.invokeLater(new FlattenTreeTask(this));
    }

    // Helpers ================================================================

    private void fireChanged() {
        // Calls from other threads are queued as a NodeChangedRunnable instead of firing here.
        if (!SwingUtilities.isEventDispatchThread()) {
            TaskQueue.invokeLater(new NodeChangedRunnable(this));
            return;
        }

        fireNodeChanged();
    }

    /**
     * Static entry point through which other classes in the package trigger fireChanged on a node.
     */
    static void fireNodeChanged(StatusTreeNode node) {
        node.fireChanged();
    }
}
