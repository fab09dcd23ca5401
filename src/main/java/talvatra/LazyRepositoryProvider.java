/*
 * Repository provider that fetches its client holder from the data source the first time it opens
 * a repository or is asked for options. The holder is then reused for later calls until dispose
 * closes it and clears the reference. The next call after that fetches a new holder.
 */
package talvatra;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNOptions;

public final class LazyRepositoryProvider implements RepositoryProvider {

    private final DataSourceProvider context;

    private ClientHolder cachedFactory;

    public LazyRepositoryProvider(DataSourceProvider context) {
        this.context = context;
    }

    @SneakyThrows
    public SVNRepository openRepository(SVNURL branch, boolean ignore) {
        if (cachedFactory == null)
            cachedFactory = context.getDataSource().getClientHolder();
        return cachedFactory.openRepository(Handler3.fromSvnUrl(branch), ignore);
    }

    public ISVNOptions getOptions() {
        if (cachedFactory == null)
            cachedFactory = context.getDataSource().getClientHolder();
        return cachedFactory.getAuthManager();
    }

    public void dispose() {
        if (cachedFactory != null) {
            cachedFactory.close();
            cachedFactory = null;
        }
    }
}
