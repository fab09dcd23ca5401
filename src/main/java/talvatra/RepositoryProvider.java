package talvatra;

import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNOptions;

/**
 * Opens repository sessions for the log cache and gives the options they use.
 */
public interface RepositoryProvider {
    SVNRepository openRepository(SVNURL url, boolean keepSession);

    default SVNRepository getRepository(SVNURL url, boolean keepSession) {
        return openRepository(url, keepSession);
    }

    ISVNOptions getOptions();
}
