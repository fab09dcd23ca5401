/*
 * Runs a merge preview as a background session task and hands the result to the event dispatch
 * thread. The constructor only stores its collaborators and passes the pool factory and owner to
 * SessionTask2. execute creates a fresh temporary cache directory and one root PathTreeNode. That
 * root is shared by a MergerFactory and an SvnEventHandler. The factory is installed on the
 * client's auth manager before the tab factory builds the command handler. A ComputeTask then runs
 * synchronously through EdtCheck.runOnEdt. The package-level static accessors expose the stored
 * fields to other classes, each returning exactly one field.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

public final class DryMergeOperation extends SessionTask2 {
	private final Context context;
	private final TabFactory mergeFactory;
	private final MergeInfo workingCopyOptions;
	private final CommandQueueController repositoryAccess;
	private final ModelSource listener;
	private final ContextProvider mergeSettingsRef;
	private final ServiceLocator conflictHandler;
	private final Options progressFactory;

	public DryMergeOperation(final Context context, final RepositoryPoolFactory poolFactory, ActionSource owner, final TabFactory mergeFactory,
	                         final MergeInfo workingCopyOptions, final CommandQueueController repositoryAccess, final ModelSource listener, final ContextProvider mergeSettingsRef,
	                         final ServiceLocator conflictHandler, final Options progressFactory) {
		super(poolFactory, owner);

		this.context = context;
		this.mergeFactory = mergeFactory;
		this.workingCopyOptions = workingCopyOptions;
		this.repositoryAccess = repositoryAccess;
		this.listener = listener;
		this.mergeSettingsRef = mergeSettingsRef;
		this.conflictHandler = conflictHandler;
		this.progressFactory = progressFactory;
	}

	/**
	 * The progress and cancel listeners are passed straight to createTab and are not used
	 * elsewhere here.
	 */
	protected void execute(final ClientHolder manager, final DoubleValueListener progressListener, final CancelToken cancelListener) throws SVNException {
		final File cacheDir;
		try {
			// Each run gets a fresh temporary cache directory; if it cannot be created the
			// IOException is rethrown wrapped and the task ends.
			cacheDir = TempDirectory.createTempDirectory("dry-merge", "", "cache");
		} catch (final IOException e) {
			throw new SvnWrapperException(e);
		}
		// Both the merger factory and the event handler receive this same root, so merge results
		// and reported events collect in one tree.
		final PathTreeNode infoRoot = PathTreeNode.createRoot();
		final MergerFactory mergerFactory = new MergerFactory(infoRoot, context, cacheDir);
		final SvnEventHandler diffPort = new SvnEventHandler(infoRoot, context);
		// The merger factory is set on the manager's auth manager before createTab receives the
		// manager.
		manager.getAuthManager().setMergerFactory(mergerFactory);

		final CommandHandler client = mergeFactory.createTab(context, manager, diffPort, progressListener, cancelListener);

		final String title = mergeFactory.getTitle();
		// ComputeTask receives this operation, the event handler, the created client and the tab
		// title. It reads the remaining collaborators through the static accessors below.
		EdtCheck.runOnEdt(new ComputeTask(this, diffPort, client, title));
	}

	static ModelSource getModel(DryMergeOperation operation) {
		return operation.listener;
	}

	static MergeInfo getFirst(DryMergeOperation operation) {
		return operation.workingCopyOptions;
	}

	static CommandQueueController getSecond(DryMergeOperation operation) {
		return operation.repositoryAccess;
	}

	static ContextProvider getThird(DryMergeOperation operation) {
		return operation.mergeSettingsRef;
	}

	/**
	 * Returns the conflictHandler field despite the accessor's name; match the accessors by return
	 * type.
	 */
	static ServiceLocator getOptions(DryMergeOperation operation) {
		return operation.conflictHandler;
	}

	static Options getListener(DryMergeOperation operation) {
		return operation.progressFactory;
	}
}
