/*
 * Writes a diff of one target's local changes, BASE against WORKING, to a patch file. It uses
 * SVNKit's diff client with the given diff options and a generator whose base path is the working
 * copy root. It then reports completion to the observer.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.DefaultSVNDiffGenerator;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Creates a patch locally.
 */
final class LocalPatchTask implements CommandHandler
{
	private final RepositoryPath target;
	private final ChoiceMode depth;
	private final File patchFile;
	private final SVNDiffOptions diffOptions;

	public LocalPatchTask(RepositoryPath target, ChoiceMode depth, File patchFile, SVNDiffOptions diffOptions)
	{
		this.target = target;
		this.depth = depth;
		this.patchFile = patchFile;
		this.diffOptions = diffOptions;
	}

	public void execute(Context context, ClientHolder clientsHolder, ChangeObserver observer, Callbacks callbacks, DoubleValueListener monitor, CancelToken cancelToken) throws SVNException
	{
		logger.debug("Local patch for " + target + " to " + patchFile + " (depth=" + depth + ")");
		SVNDiffClient svnDiffClient = PatchCreator.createDiffClient(clientsHolder, observer, monitor, diffOptions);
		DefaultSVNDiffGenerator generator = new DefaultSVNDiffGenerator();
		// The base path is the working copy root, which SVNKit's generator uses for the paths it
		// writes into the patch.
		generator.setBasePath(context.getAbsoluteFile());
		generator.setDiffOptions(diffOptions);
		svnDiffClient.setDiffGenerator(generator);

		File resource = context.toFile(target);
		try
		{
			// The patch file is created, or overwritten if it exists.
			FileOutputStream os = new FileOutputStream(patchFile);
			try
			{
				// Ancestry is not considered (false) and no changelist filter is given (null); the
				// depth comes from the chosen mode.
				svnDiffClient.doDiff(resource, SVNRevision.BASE, resource, SVNRevision.WORKING, depth.getSvnDepth(), false, os, null);
			}
			finally
			{
				// Closed in finally, so the file handle is released even when doDiff throws.
				os.close();
			}
		}
		catch (IOException e)
		{
			// An IOException from opening, writing or closing is rethrown wrapped, and the
			// completion message is then not sent.
			throw new SvnWrapperException(e);
		}
		observer.onMessage("Finished for " + PathUtils.toPathString(target) + ".");
	}
}
