package talvatra;

import lombok.SneakyThrows;

import org.tmatesoft.svn.core.ISVNCanceller;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.io.ISVNConnectionListener;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNRepositoryPool;
import org.tmatesoft.svn.util.ISVNDebugLog;

/**
 * Repository pool that tells an observer about each repository URL before it is used and again
 * when its connection closes, so a local server can be started for it and finished afterwards.
 */
final class ObservedRepositoryPool implements ISVNRepositoryPool, ISVNConnectionListener {
    private final ISVNRepositoryPool pool;
    private final ValueObserver observer;

    ObservedRepositoryPool(ISVNRepositoryPool pool, ValueObserver observer) {
        this.pool = (ISVNRepositoryPool) Guard.requireNonNull(pool);
        this.observer = (ValueObserver) Guard.requireNonNull(observer);
    }

    public SVNRepository createRepository(SVNURL url, boolean mayReuse) throws SVNException {
        observer.onValueAdded(Handler3.fromSvnUrl(url));
        SVNRepository repository = pool.createRepository(url, mayReuse);
        // A reused repository keeps its listener; it is registered once.
        repository.removeConnectionListener(this);
        repository.addConnectionListener(this);
        return repository;
    }

    public void connectionOpened(SVNRepository repository) {
    }

    @SneakyThrows
    public void connectionClosed(SVNRepository repository) {
        observer.onValueRemoved(Handler3.fromSvnUrl(repository.getLocation()));
    }

    public void setAuthenticationManager(ISVNAuthenticationManager authManager) {
        pool.setAuthenticationManager(authManager);
    }

    public void setCanceller(ISVNCanceller canceller) {
        pool.setCanceller(canceller);
    }

    public void setDebugLog(ISVNDebugLog log) {
        pool.setDebugLog(log);
    }

    public void shutdownConnections(boolean shutdownAll) {
        pool.shutdownConnections(shutdownAll);
    }

    public void dispose() {
        pool.dispose();
    }
}
