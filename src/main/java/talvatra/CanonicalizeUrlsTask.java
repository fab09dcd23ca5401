/*
 * A command that has SVNKit's update client canonicalize the repository URLs of the working copy
 * at the context's absolute file, reports progress to the monitor, and then selects the repository
 * root through the callbacks.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;

/**
 * Canonicalizes urls.
 */
final class CanonicalizeUrlsTask implements CommandHandler
{
	private final boolean includeExternals;

	public CanonicalizeUrlsTask(boolean includeExternals)
	{
		this.includeExternals = includeExternals;
	}

	public void execute(final Context context, final ClientHolder clientsHolder, final ChangeObserver observer, final Callbacks callbacks, final DoubleValueListener monitor, CancelToken cancelToken) throws SVNException
	{
		File file = context.getAbsoluteFile();
		logger.debug("Canonicalizing " + file + " (includeExternals=" + includeExternals + ")");
		monitor.report("Canonicalizing " + file);

		final SVNUpdateClient svnUpdateClient = clientsHolder.createUpdateClient(null);
		// Externals are ignored unless the task was built with includeExternals.
		svnUpdateClient.setIgnoreExternals(!includeExternals);
		// In SVNKit's signature, the two true arguments omit the default port and recurse into the
		// tree.
		svnUpdateClient.doCanonicalizeURLs(file, true, true);
		callbacks.select(RepositoryPath.ROOT);
	}
}
