/*
 * Runs as a session task that finds the repository root and hands the follow-up job to the event
 * dispatch thread. The constructor passes callback and session on to SessionTask2 and keeps the
 * other five arguments in package-visible final fields.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

class LocationTask extends SessionTask2 {
    final ChangeListUpdater owner;
    final Handler3 location;
    final boolean recursive;
    final ActionSource requestContext;
    final RepositoryPoolFactory callbackHandler;

    LocationTask(ChangeListUpdater owner, RepositoryPoolFactory callback, ActionSource session, Handler3 location, boolean recursive, ActionSource requestContext, RepositoryPoolFactory callbackHandler) {
        super(callback, session);
        this.owner = owner;
        this.location = location;
        this.recursive = recursive;
        this.requestContext = requestContext;
        this.callbackHandler = callbackHandler;
    }

    /**
     * Resolves the repository root from the owner's location on the calling thread, then hands the
     * job and that root to EdtCheck.runOnEdt.
     */
    protected void execute(ClientHolder client, DoubleValueListener monitor, CancelToken token) throws SVNException {
        // The root is resolved from the owner's handler, not from the location field. If an
        // SVNException is thrown here, it propagates and nothing is posted to the event dispatch
        // thread.
        final Handler3 root = SvnRevisionUtil.getRepositoryRoot(ChangeListUpdater.getOwner(owner).getHandler(), client);
        EdtCheck.runOnEdt(new ExecuteJobTask(this, root));
    }
}
