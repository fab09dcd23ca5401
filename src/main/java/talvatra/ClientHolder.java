/*
 * Hands out SVNKit clients and repositories that all share one repository pool and one auth
 * manager. Each create method builds a new client and attaches the caller's event handler; most
 * types also get a debug log from createDebugLog. The working-copy, commit and copy clients also
 * share one commit handler. The get methods are aliases of create methods, and close marks the
 * holder closed and disposes the repository factory.
 */
package talvatra;

import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNCommitHandler;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.ISVNRepositoryPool;
import org.tmatesoft.svn.core.wc.SVNChangelistClient;
import org.tmatesoft.svn.core.wc.SVNCommitClient;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNLogClient;
import org.tmatesoft.svn.core.wc.SVNMoveClient;
import org.tmatesoft.svn.core.wc.SVNStatusClient;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;
import org.tmatesoft.svn.core.wc.SVNWCClient;
import org.tmatesoft.svn.util.ISVNDebugLog;
import org.tmatesoft.svn.util.SVNDebugLog;

public final class ClientHolder implements SvnRepositoryOpener {
    /**
     * Passed to every SVNKit client; the adapter below wraps the same pool for openRepository.
     */
    private final ISVNRepositoryPool repositoryPool;
    private final RepositoryPoolAdapter repositoryFactory;
    /**
     * May be null; createDebugLog then falls back to SVNDebugLog's default log.
     */
    private final RangeChangeListener debugLogProvider;
    private final MergeSettings2 authManager;
    /**
     * One instance, set on the WC, commit and copy clients, so all three use the same handler.
     */
    private final ISVNCommitHandler commitHandler;
    /**
     * Only close reads and sets it; the create and get methods do not check it.
     */
    private boolean closed;

    /**
     * connectionManager and authManager must be non-null; repositoryPool and debugLogProvider are
     * not checked here.
     */
    public ClientHolder(SvnConnectionManager connectionManager, RangeChangeListener debugLogProvider,
                         MergeSettings2 authManager, ISVNRepositoryPool repositoryPool) {
        Guard.requireNonNull(connectionManager);
        Guard.requireNonNull(authManager);

        this.repositoryPool = repositoryPool;
        this.repositoryFactory = new RepositoryPoolAdapter(repositoryPool);
        this.debugLogProvider = debugLogProvider;
        this.authManager = authManager;

        this.commitHandler = new SanitizingCommitHandler();
    }

    /**
     * Each call builds a new debug log object for the repository it opens.
     */
    public SVNRepository openRepository(Handler3 url, boolean enableCaching) {
        SVNRepository repository = repositoryFactory.openRepository(url, enableCaching);
        repository.setDebugLog(createDebugLog());
        return repository;
    }

    public MergeSettings2 getAuthManager() {
        return authManager;
    }

    /**
     * Gets the delegate handler and a new DiffRequestQueue but no debug log, unlike most other
     * clients.
     */
    public StatusReporter2 createWorkingCopyClient(ISVNEventHandler eventHandler) {
        StatusReporter2 statusClient = new StatusReporter2(authManager, new DiffRequestQueue());
        statusClient.setDelegate(eventHandler);
        return statusClient;
    }

    public RemoteStatusReporter createCheckoutClient(ISVNEventHandler eventHandler) {
        RemoteStatusReporter client = new RemoteStatusReporter(repositoryPool, authManager);
        client.setEventHandler(eventHandler);
        client.setDebugLog(createDebugLog());
        return client;
    }

    /**
     * Like the working-copy client, this one gets neither a debug log nor the commit handler.
     */
    public SVNStatusClient createStatusClient(ISVNEventHandler eventHandler) {
        SVNStatusClient client = new SVNStatusClient(repositoryPool, authManager);
        client.setEventHandler(eventHandler);
        return client;
    }

    public SVNWCClient createWCClient(ISVNEventHandler eventHandler) {
        SVNWCClient client = new SVNWCClient(repositoryPool, authManager);
        client.setCommitHandler(commitHandler);
        client.setEventHandler(eventHandler);
        client.setDebugLog(createDebugLog());
        return client;
    }

    public SVNUpdateClient createUpdateClient(ISVNEventHandler eventHandler) {
        SVNUpdateClient client = new SVNUpdateClient(repositoryPool, authManager);
        client.setEventHandler(eventHandler);
        client.setDebugLog(createDebugLog());
        return client;
    }

    public SVNCommitClient createCommitClient(ISVNEventHandler eventHandler) {
        SVNCommitClient client = new SVNCommitClient(repositoryPool, authManager);
        client.setCommitHandler(commitHandler);
        client.setEventHandler(eventHandler);
        client.setDebugLog(createDebugLog());
        return client;
    }

    public SVNCopyClient createCopyClient(ISVNEventHandler eventHandler) {
        SVNCopyClient client = new SVNCopyClient(repositoryPool, authManager);
        client.setCommitHandler(commitHandler);
        client.setEventHandler(eventHandler);
        client.setDebugLog(createDebugLog());
        return client;
    }

    public SVNLogClient createLogClient(ISVNEventHandler eventHandler) {
        SVNLogClient client = new SVNLogClient(repositoryPool, authManager);
        client.setEventHandler(eventHandler);
        client.setDebugLog(createDebugLog());
        return client;
    }

    public SVNDiffClient createDiffClient(ISVNEventHandler eventHandler) {
        SVNDiffClient client = new SVNDiffClient(repositoryPool, authManager);
        client.setEventHandler(eventHandler);
        client.setDebugLog(createDebugLog());
        return client;
    }

    public SVNMoveClient createMoveClient(ISVNEventHandler eventHandler) {
        SVNMoveClient client = new SVNMoveClient(repositoryPool, authManager);
        client.setEventHandler(eventHandler);
        client.setDebugLog(createDebugLog());
        return client;
    }

    public SVNChangelistClient createChangelistClient(ISVNEventHandler eventHandler) {
        SVNChangelistClient client = new SVNChangelistClient(repositoryPool, authManager);
        client.setEventHandler(eventHandler);
        client.setDebugLog(createDebugLog());
        return client;
    }

    /**
     * WorkingCopyWalker takes its handler through setDelegate rather than setEventHandler.
     */
    public WorkingCopyWalker createMiscClient(ISVNEventHandler eventHandler) {
        WorkingCopyWalker client = new WorkingCopyWalker(repositoryPool, authManager);
        client.setDelegate(eventHandler);
        client.setDebugLog(createDebugLog());
        return client;
    }

    /**
     * close() may be called only once; a second call fails the guard. It disposes only the
     * repository factory; clients already handed out stay as they are.
     */
    // The forms AbstractTagCopy and CommitOperation call: openRepository and the commit client.
    public SVNRepository getRepository(Handler3 url, boolean enableCaching) {
        return openRepository(url, enableCaching);
    }

    /**
     * Alias of createCommitClient; each call returns a new client.
     */
    public SVNCommitClient getCommitClient(ISVNEventHandler eventHandler) {
        return createCommitClient(eventHandler);
    }

    /**
     * getWcClient returns an update client, not an SVNWCClient; getClient is the one that returns
     * SVNWCClient.
     */
    public SVNUpdateClient getWcClient(ISVNEventHandler eventHandler) {
        return createUpdateClient(eventHandler);
    }

    public SVNWCClient getClient(ISVNEventHandler eventHandler) {
        return createWCClient(eventHandler);
    }

    // The form the status readers call (LocalTreeRefresher, RevisionGraphTask): the working-copy
    // status client that SvnStatusUtil.getStatus and SelectionProvider take.
    public StatusReporter2 getStatusClient(ISVNEventHandler eventHandler) {
        return createWorkingCopyClient(eventHandler);
    }

    /**
     * Marks the holder closed before disposing, so a dispose that throws still leaves it closed.
     */
    public void close() {
        Guard.checkCondition(!closed);

        closed = true;

        repositoryFactory.dispose();
    }

    /**
     * Wraps SVNKit's default log together with the provider when one is present, or returns the
     * default log itself.
     */
    private ISVNDebugLog createDebugLog() {
        if (debugLogProvider == null) {
            return SVNDebugLog.getDefaultLog();
        }

        return new DebugLogWrapper(SVNDebugLog.getDefaultLog(), debugLogProvider);
    }

    /**
     * Same as close, including the single-use guard.
     */
    public void release() {
        close();
    }
}
