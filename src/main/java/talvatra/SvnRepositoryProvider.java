package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNOptions;

/**
 * Implementation of the {@link RepositoryProvider} that opens repositories through a {@link SvnRepositoryOpener}.
 */
final class SvnRepositoryProvider implements RepositoryProvider
{
	/**
	 * Repositories are opened through the factory; the merge settings are returned as the
	 * ISVNOptions.
	 */
	private final SvnRepositoryOpener connector;
	private final MergeSettings2 options;

	public SvnRepositoryProvider(SvnRepositoryOpener hook, MergeSettings2 authenticationProvider)
	{
		super();
		this.connector = hook;
		this.options = authenticationProvider;
	}

	/**
	 * Creates a new repository object from the given url and read only flag.
	 *
	 * @param url      the address
	 * @param readOnly whether or not to create a read only repository
	 * @return a new repository instance
	 */
	public SVNRepository openRepository(SVNURL url, boolean readOnly)
	{
		// The SVNKit URL is converted to Handler3 before opening, so the factory never sees
		// SVNURL.
		try {
			return this.connector.openRepository(Handler3.fromSvnUrl(url), readOnly);
		}
		catch (SVNException e) {
			throw new UnexpectedStateException(e);
		}
	}

	/**
	 * Returns the options instance.
	 *
	 * @return the options
	 */
	public ISVNOptions getOptions()
	{
		// Returns the object given to the constructor; MergeSettings2 must implement ISVNOptions
		// for this to compile.
		return this.options;
	}
}
