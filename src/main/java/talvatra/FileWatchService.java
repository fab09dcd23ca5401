/*
 * Tracks file-system changes for each working copy and turns them into refresh callbacks. The
 * single instance hooks itself into LocalTreeRefresher when it is built, and transform wraps SVN
 * operations in an event-tracking executor. collect drains the changes recorded for a working copy
 * and walks each flagged path down the model tree, deciding which repository paths to select for
 * update or unselect. cancel, refresh and unwatch adjust the paths registered in the inherited
 * registry.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

public final class FileWatchService extends FileWatchRegistry implements GraphTransformer {
	private static final Logger2 log = LoggerFactory2.getLogger("talvatra.refresh.filewatcher");
  
	private static final FileWatchService instance = new FileWatchService();
	private static final RepositoryPath ignoredPattern = RepositoryPath.fromString(UrlResolver.ADMIN_DIR_NAME);
	private static final RepositoryPath ignoredDirPattern = RepositoryPath.fromString(SvnStatusUtil.entriesPath);

	public static FileWatchService getInstance() {
		return instance;
	}
  
	private FileWatchService() {
		super(new IgnorePathFilter());
		// Registering the hook in the private constructor means it happens once, when the static
		// instance is created.
		LocalTreeRefresher.setLocalTreeHook(this);
	}
  
  public SvnOperation transform(SvnOperation delegate, WorkingCopyState model) {
		return new EventTrackingExecutor(this, delegate, model);
	}

	/**
	 * Returns null when watching is disabled; otherwise it returns a fresh Callbacks filled by
	 * collect.
	 */
	public synchronized Callbacks collectCallbacks(WorkingCopyState model) {
		if (!this.isEnabled()) return null;
		final Callbacks callbacks = new Callbacks();
		this.collect(model, callbacks);
		return callbacks;
	}

	public synchronized void collect(WorkingCopyState model, Callbacks callbacks) {
		if (!this.isEnabled()) {
			return;
		}

		final File modelPath = model.getPath();

		// Changes are read and then cleared before the node check, so they are dropped even when
		// the model has no node yet.
		final Set flagKeys = this.getChanges(modelPath);
		this.clearChanges(modelPath);

		if (model.getNode() == null) {
			return;
		}

		if (flagKeys == null) {
			return;
		}

		for (Iterator i=flagKeys.iterator(); i.hasNext(); ) {
			FlaggedKey flaggedKey = (FlaggedKey) i.next();
			processFlagged(model, flaggedKey, callbacks);
		}
	}

	public void cancel(WorkingCopyState model, RepositoryPath path, boolean exactly) {
		// The admin-directory path under the cancelled path is added recursively, but only when
		// exactly is false.
		final RepositoryPath prefix = RepositoryPath.resolve(path, UrlResolver.ADMIN_DIR_NAME);
		if (log.isDebugEnabled()) {
			log.debug("Cancelled " + path + " " + (exactly ? "recursively" : ""));
			log.debug("Cancelled " + prefix + " recursively");
		}
		final File modelPath = model.getPath();
		addPath(modelPath, path, exactly);
		if (!exactly) {
			addPath(modelPath, prefix, true);
		}
		if (log.isDebugEnabled()) {
			log.debug("Keeping " + getWatchedPaths(modelPath));
		}
	}

	public void refresh(WorkingCopyState model) {
		final File modelPath = model.getPath();
		register(modelPath);
	}

	public void unwatch(WorkingCopyState model) {
		final File modelPath = model.getPath();
		deregister(modelPath);
	}

	/**
	 * Walks from the snapshot root one path segment at a time until a rule schedules the flagged
	 * key and returns.
	 */
	private static void processFlagged(WorkingCopyState model, FlaggedKey flaggedKey, Callbacks callbacks) {
		RepositoryPath path = flaggedKey.getKey();
		SynchronizedModel snapshot = model.getNode();

		Fetcher current = snapshot;
		while (true) {
			final NodeState ws = current.getState();
			// When the node is OBSTRUCTED, MISSING or NESTED_ROOT, the walk stops unless the path
			// is already at the root and the node has a parent. In that case the parent context's
			// source is unselected and the root branch below also runs.
			if (ws == NodeState.OBSTRUCTED || ws == NodeState.MISSING || ws == NodeState.NESTED_ROOT) {
				if (!path.isRoot() || current.getParent() == null) {
					return;
				}
				schedule(callbacks, current.getContext().getSource2(), flaggedKey.getKey(), false);
			}

			final boolean currentRootAtTimeOfEntry = path.isRoot();
			if (currentRootAtTimeOfEntry) {
				// Once the path reaches the root, the current node's source is selected when the
				// key is unmarked and unselected when it is marked.
				schedule(callbacks, current.getSource2(), flaggedKey.getKey(), !flaggedKey.isMarked());
				return;
			}

			if (ws == NodeState.UNVERSIONED) {
				schedule(callbacks, current.getSource2(), flaggedKey.getKey(), true);
				return;
			}

			// Ignored stuff is handled differently
			if (path.relativeTo(ignoredPattern) != null) {
				if (path.equals(ignoredDirPattern)) {
					if (!callbacks.isEffectivelySelected(current.getSource2(), false, true)) {
						schedule(callbacks, current.getSource2(), flaggedKey.getKey(), false);
					}
				}
				return;
			}

			final ChildProvider children = snapshot.getModel();
			try {
				final Fetcher child = findChild(current, children, path.getFirstSegment().getName());
				if (child == null) {
					// When no child matches the first segment, the current node is unselected and
					// the missing child's path is selected.
					schedule(callbacks, current.getSource2(), flaggedKey.getKey(), false);
					schedule(callbacks, RepositoryPath.resolve(current.getSource2(), path.getFirstSegment().getName()), flaggedKey.getKey(), true);
					return;
				}
				path = path.relativeTo(path.getFirstSegment());
				current = child;
			} finally {
				// The snapshot's child model is set back to the same ChildProvider after every
				// step, including steps that return or throw.
				snapshot.setModel(children);
			}
		}
	}

	private static Fetcher findChild(Fetcher parent, ChildProvider children, String name) {
		for (Iterator c=children.getChildren(parent).iterator(); c.hasNext(); ) {
			final Fetcher child = (Fetcher) c.next();
			if (child.getName().equals(name)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * update true selects the path and false unselects it.
	 */
	private static void schedule(Callbacks callbacks, RepositoryPath path, RepositoryPath flag, boolean update) {
		if (log.isDebugEnabled()) {
			log.debug("Scheduled " + path + " as base of " +
					flag +
					" (" + update + ")");
		}
		if (update) {
			callbacks.select(path);
		}
		else {
			callbacks.unselect(path);
		}
	}
}
