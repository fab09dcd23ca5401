/*
 * Background task that opens a project's working copy and starts its first scan. It checks that
 * the root has a working-copy URL, builds a local snapshot, and on an unversioned root or an SVN
 * failure asks whether to keep the project open. It then installs the client, optional change
 * sets, the file filter and a detected branch layout in the shared WorkingCopyState, refreshes
 * file watching and runs onOpened. Last, it queues a scan on the RefreshThread. The order matters
 * because onOpened runs only after the state is populated and before scanning begins.
 */
package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminAreaFactory;

public final class ProjectOpener extends SessionTask2 {
	private static final Logger2 log = LoggerFactory2.getLogger("talvatra.project.scan");

	private final Runnable onOpened;
	private final RefreshThread taskExecutor;
	private final Monitor monitor;
	private final ProjectContext projectContext;
	private final WorkingCopyState workingCopyState;
	private final RelativeDirectoryModel initializer;
	private final RepositoryPath excludedRoot;
	private final TagBranchLayouts repositoryCache;
	private final Workspace2 rootProvider;

	public ProjectOpener(
			RepositoryPoolFactory repositoryPoolFactory,
			Runnable onOpened,
			RefreshThread taskExecutor,
			Monitor monitor,
			ProjectContext projectContext,
			WorkingCopyState workingCopyState,
			RelativeDirectoryModel initializer,
			RepositoryPath excludedRoot,
			TagBranchLayouts repositoryCache,
			Workspace2 rootProvider,
			ActionSource actionSource) {
		super(repositoryPoolFactory, actionSource);
		this.onOpened = onOpened;
		this.taskExecutor = taskExecutor;
		this.monitor = monitor;
		this.projectContext = projectContext;
		this.workingCopyState = workingCopyState;
		this.initializer = initializer;
		this.excludedRoot = excludedRoot;
		this.repositoryCache = repositoryCache;
		this.rootProvider = rootProvider;
	}

	protected void execute(ClientHolder client, DoubleValueListener listener, CancelToken cancelToken) {
		// All later steps work from the monitor's root directory through this context.
		Context context = new Context(this.monitor.getRoot());
		File file = context.getFile();

		try {
			// A missing URL is turned into an SVNException so it takes the same ask-or-abort path
			// as any other SVN failure.
			if (UrlResolver.getWorkingCopyUrl(file) == null) {
				SVNErrorMessage err = SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "File " + new File(file, SvnStatusUtil.entriesPath) + " contains no valid URL or protocol is not supported.");
				throw new SVNException(err);
			}

			SynchronizedModel load = LocalTreeRefresher.createLocalSnapshot(context, client, this.workingCopyState);
			NodeState dirState = load.getState();
			// Three cases lead to the question: no state, an unversioned state, or a root that is
			// not a directory. If the user keeps the project open, the snapshot is forced to
			// UNVERSIONED.
			if ((dirState == null) || !dirState.isVersioned() || !file.isDirectory()) {
				if (!askKeepOpen("Directory state is not versioned")) {
					return;
				}

				load.setState(NodeState.UNVERSIONED, true);
			}
			// The bug-tracker settings the window's log messages are linked with (MainFrame.getModel).
			this.workingCopyState.setInfo(RevisionId.find(client, context, RepositoryPath.ROOT));
		} catch (SVNException err) {
			CommandHandler.logger.error(err.getMessage(), err);
			if (!askKeepOpen(err.getMessage())) {
				return;
			}

			// On failure an empty snapshot, marked UNVERSIONED, is installed so the project can
			// still open without repository data.
			SynchronizedModel load = SynchronizedModel.of(new ExclusiveHolder());
			load.setState(NodeState.UNVERSIONED, true);
			this.workingCopyState.setNode(load);
		}
		// The opened state knows its client from here on: the window's actions and the first scan read it.
		this.workingCopyState.setClientHolder(client);

		log.debug("Opening " + context.getFile());
		try {
			// The admin-area format is looked up only for this log line.
			log.debug("Working copy format is " + SVNAdminAreaFactory.checkWC(context.getFile(), false) + ".");
		} catch (SVNException err) {
			// Ignore, only used for logging
			log.debug("Could not determine admin area version.");
		}

		// Change sets are optional. When present, their tracker's queue is stored and the tracker
		// is registered with the working-copy state.
		DefaultPersistable options = this.monitor.getChangeSets();
		if (options != null) {
			PendingActionTracker optionsHandler = new PendingActionTracker(options);
			this.workingCopyState.setInfo(optionsHandler.getQueue());
			this.workingCopyState.register(optionsHandler);
		}

		this.initializer.setFilter(this.monitor.getFileFilter(), this.workingCopyState.getModel());

		Handler3 rootHandler = UrlResolver.getUrlForTarget(context, RepositoryPath.ROOT);
		// Layout detection runs only when the cache has no layout for the root URL, and only a
		// configured result is cached.
		if (this.repositoryCache.findLayout(rootHandler, false) == null) {
			Entry rootEntry = Entry.detectLayout(rootHandler);
			if (rootEntry.isConfigured()) {
				this.repositoryCache.addLayout(rootEntry);
			}
		}

		FileWatchService.getInstance().refresh(this.workingCopyState);

		this.onOpened.run();

		Callbacks request = new Callbacks();
		// A non-root excluded root limits the scan to that path: the paths PathUtils.withAncestors
		// returns for it are added, and it becomes the scan root.
		if ((this.excludedRoot != null) && !this.excludedRoot.isRoot()) {
			for (RepositoryPath parent : (List<RepositoryPath>) PathUtils.withAncestors(this.excludedRoot)) {
				request.addPath(parent);
			}

			request.setRoot(this.excludedRoot);
		} else {
			// In root-only mode, the root and each change-set path with its withAncestors paths
			// are requested without a recursive root. Otherwise the whole tree from ROOT is
			// scanned.
			if (this.monitor.getSettings().getActionSettings().getRefreshSettings().isScanRootOnly()) {
				Set<RepositoryPath> paths = options != null ? collectPaths(options) : Collections.EMPTY_SET;
				request.addPath(RepositoryPath.ROOT);
				for (RepositoryPath p : paths) {
					for (RepositoryPath parent : (List<RepositoryPath>) PathUtils.withAncestors(p)) {
						request.addPath(parent);
					}
				}
			} else {
				request.setRoot(RepositoryPath.ROOT);
			}
		}

		taskExecutor.loadProject(request, new ScanReporter(workingCopyState, null));
	}

	/**
	 * Returns true only when the user chooses to keep the project open. If the monitor is no
	 * longer a workspace project, a warning is shown and ActionRunner2 is queued on the event
	 * thread instead of asking.
	 */
	private boolean askKeepOpen(String msg) {
		if (!this.rootProvider.getProjects().contains(this.monitor)) {
			MessageDialogs.showWarningDialog(
					"Project",
					"Project root directory does not exist or is not under Subversion control.",
					"Details: " + msg,
					getErrorHandler()
			);
			SwingUtilities.invokeLater(new ActionRunner2(this));
			return false;
		}

		int result = MessageDialogs.showChoice(
				"Project",
				"The project root directory seems not to be under Subversion control. What do you want to do?",
				"Details: " + msg,
				"Keep Open",
				"Remove Project",
				false,
				this.projectContext.getSettings()
		);
		// 8: keep the project open
		if (result == 8) {
			return true;
		}

		// Any answer other than keep-open is handed to RemoveProjectChoiceTask on the event thread.
		SwingUtilities.invokeLater(new RemoveProjectChoiceTask(this, result));
		return false;
	}

	/**
	 * Merges the paths of every change set into one set, so a path listed by several change sets
	 * is requested once.
	 */
	private static Set<RepositoryPath> collectPaths(DefaultPersistable root) {
		Set<RepositoryPath> result = new HashSet<RepositoryPath>();

		for (Object o : root.getChangeSets()) {
			PathListSettings settings = (PathListSettings) o;
			for (String path : (Set<String>) settings.getPaths()) {
				result.add(RepositoryPath.fromString(path));
			}
		}

		return result;
	}

	/**
	 * Counts the root plus every descendant. A root with two childless children gives 1 + 1 + 1 =
	 * 3.
	 */
	private static int countNodesRecursive(Fetcher root, ChildProvider tree) {
		int sum = 0;
		for (Fetcher parent : (List<Fetcher>) tree.getChildren(root)) {
			sum += countNodesRecursive(parent, tree);
		}

		return sum + 1;
	}

	/**
	 * Adds up the files at every level. A root holding 2 files with one child holding 3 files
	 * gives 5.
	 */
	private static int countEntriesRecursive(Fetcher root, ChildProvider tree) {
		int sum = 0;
		for (Fetcher parent : (List<Fetcher>) tree.getChildren(root)) {
			sum += countEntriesRecursive(parent, tree);
		}

		return sum + tree.getFiles(root).size();
	}

	static ProjectContext getSettings(ProjectOpener opener) {
		return opener.projectContext;
	}

	static Workspace2 getRootProvider(ProjectOpener opener) {
		return opener.rootProvider;
	}

	static int countEntries(Fetcher root, ChildProvider tree) {
		return countEntriesRecursive(root, tree);
	}

	static int countNodes(Fetcher root, ChildProvider tree) {
		return countNodesRecursive(root, tree);
	}

	static Logger2 getLog() {
		return log;
	}
}
