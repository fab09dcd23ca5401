/*
 * Background task that reads the Subversion properties of one URL at a peg revision and an
 * operative revision. It uses empty depth, so only the target itself is read. execute calls
 * SVNKit's doGetProperty with a null property name, which asks for all properties, into a
 * PropertyCollector. It then queues a PropertiesDisplayTask on the event thread, passing this
 * task, whose fields the static accessors expose.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

final class PropertyFetchTask extends SessionTask2 {
    private final ActionSource callback;
    private final PegRevision target;
    private final Long revision;
    private final FetchTracker workspace;

    public PropertyFetchTask(FetchTracker workspace, RepositoryPoolFactory factory, ActionSource callback, PegRevision target, Long revision) {
        super(factory, callback);
        this.callback = callback;
        this.target = target;
        this.revision = revision;
        this.workspace = workspace;
    }

    protected void execute(ClientHolder pool, DoubleValueListener progress, CancelToken cancel) throws SVNException {
        SVNWCClient client = pool.getClient(null);
        PropertyCollector collector = new PropertyCollector();
        // Both revisions are converted through RevisionHolder.toSvnRevision, with the peg revision
        // taken from the target.
        client.doGetProperty(target.getTarget().toSvnUrl(), null, RevisionHolder.toSvnRevision(target.getRevision()), RevisionHolder.toSvnRevision(revision), SVNDepth.EMPTY, collector);
        EdtCheck.runOnEdt(new PropertiesDisplayTask(this, collector));
    }

    static PegRevision getTarget(PropertyFetchTask task) {
        return task.target;
    }

    static Long getRevision(PropertyFetchTask task) {
        return task.revision;
    }

    static ActionSource getCallback(PropertyFetchTask task) {
        return task.callback;
    }

    static FetchTracker getWorkspace(PropertyFetchTask task) {
        return task.workspace;
    }
}
