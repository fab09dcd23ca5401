package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminArea;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.SVNBasicClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Opens repository sessions the way SVNKit's clients do, peg revisions included, for the log cache.
 */
final class RepositoryFactory extends SVNBasicClient {

    RepositoryFactory(ISVNAuthenticationManager authManager, ISVNOptions options) {
        super(authManager, options);
    }

    public SVNRepository createRepository(SVNURL url, File path, SVNAdminArea area, SVNRevision pegRevision,
                                          SVNRevision revision, long[] pegRevisionHolder) throws SVNException {
        return super.createRepository(url, path, area, pegRevision, revision, pegRevisionHolder);
    }

    public SVNRepository createRepository(SVNURL url, String uuid, boolean mayReuse) throws SVNException {
        return super.createRepository(url, uuid, mayReuse);
    }
}
