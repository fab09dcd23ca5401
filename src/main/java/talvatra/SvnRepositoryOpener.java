package talvatra;

import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Factory for <code>SVNRepository</code> instances bound to a repository location.
 *
 * @see SVNRepository
 */
public interface SvnRepositoryOpener {
    /**
     * Returns an <code>SVNRepository</code> instance for the given location.
     *
     * @param location The url
     */
    public SVNRepository openRepository(Handler3 location, boolean keepSession);
}
