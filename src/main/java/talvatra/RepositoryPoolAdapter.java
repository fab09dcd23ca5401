/*
 * Opens repositories through a shared SVNKit pool and keeps track of the ones opened without the
 * cache, so that dispose can close their sessions. Both methods are synchronized, which guards the
 * tracking list.
 */
package talvatra;

import lombok.SneakyThrows;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNRepositoryPool;

final class RepositoryPoolAdapter implements SvnRepositoryOpener {

    private final ISVNRepositoryPool pool;
    private final List openRepositories;

    public RepositoryPoolAdapter(ISVNRepositoryPool pool) {
        this.pool = pool;
        this.openRepositories = new ArrayList();
    }

    /**
     * Lombok's SneakyThrows lets the checked SVNException from createRepository pass out without
     * being declared.
     */
    @SneakyThrows
    public synchronized SVNRepository openRepository(Handler3 url, boolean useCache) {
        SVNRepository repository = this.pool.createRepository(url.toSvnUrl(),
            useCache);
        // Only uncached repositories are tracked, because dispose closes only those sessions
        // itself.
        if (!useCache) {
            this.openRepositories.add(repository);
        }
        return repository;
    }

    /**
     * Disposes the pool first, then closes each tracked session and empties the list, so a second
     * call only disposes the pool again.
     */
    synchronized void dispose() {
        this.pool.dispose();
        for (Iterator itorOpenRepos = this.openRepositories.iterator(); itorOpenRepos.hasNext();) {
            SVNRepository repo = (SVNRepository) itorOpenRepos.next();
            repo.closeSession();
        }
        this.openRepositories.clear();
    }
}
