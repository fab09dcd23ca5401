/*
 * Background worker that runs file-system ScanTasks one at a time from a queue. A Refresher file
 * watcher is created and started alongside it only when the license is valid. Methods such as
 * update, loadProject, reloadAll, refreshNode, reloadPaths and reloadTree build tasks from
 * Callbacks path sets and pass them to enqueue, which drops a task whose checked entries are
 * already covered by queued work. The worker loop waits on pendingTasks, tells Lifecycle listeners
 * when loading starts and ends, and marks the status bar busy during each scan. It also holds the
 * B side of the ThreadGuard while a scan runs. shutdown stops the loop and the watcher.
 */
package talvatra;

import com.miratra.q.core.log.util.QGlobalExceptionHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;

public final class RefreshThread extends SafeThread implements Cache, CallbackQueue {

  private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.refresh.local");


  /**
   * Queued ScanTasks in submission order. This list is also the monitor for the worker's wait, for
   * notify, for stopped in execute and shutdown, and for pendingPaths.
   */
  private final List pendingTasks = new ArrayList();
  private final List listeners = new ArrayList();

  private final ThreadGuard readWriteLock = new ThreadGuard();

  private final ProjectContext context;
  private final StatusBar statusSink;
  private final Refresher fileWatcher;
  private final ScanSettings settings;

  /**
   * Union of the trees of all queued tasks. rebuildPending rebuilds it whenever the queue changes,
   * and enqueue reads it to skip redundant tasks.
   */
  private Callbacks pendingPaths = new Callbacks();
  /**
   * Cancel flag of the scan running now, or null between scans; cancelAll activates it.
   */
  private ToggleFlag cancelHandle;

  private boolean loading;
  private boolean stopped;


  public RefreshThread(ProjectContext context, StatusBar statusSink, ScanSettings settings) {
    this.context = context;
    this.statusSink = statusSink;

    fileWatcher = License.getCurrent().isValid()
                  ? new Refresher(context.getStatus(), statusSink,
                                  settings, context)
                  : null;

    this.settings = settings;
    setName("Refresh");
    setPriority(NORM_PRIORITY - 1);

    start();
    if (fileWatcher != null) {
      fileWatcher.start();
    }
  }

  protected void execute() {
    while (true) {
      ScanTask task;
      synchronized (pendingTasks) {
        // Listeners get a load-end notice every time the queue is found empty, before the worker
        // waits; the loop re-checks after each wakeup.
        while (!stopped && pendingTasks.isEmpty()) {
          fireLoadEnd();
          EdtCheck.waitOn(pendingTasks);
        }

        // stopped is checked after the wait, so shutdown, which clears the queue and notifies,
        // makes the worker fire load-end and return.
        if (stopped) {
          fireLoadEnd();
          return;
        }

        // Tasks are taken from the head, so they run in the order they were queued.
        task = (ScanTask)pendingTasks.remove(0);
      }

      fireLoadStart();

      final ModelSource workspace = context.getStatus();
      // A fresh flag per task means cancelAll only reaches the scan running at that moment.
      cancelHandle = new ToggleFlag();
      statusSink.setBusy(true);
      readWriteLock.startB();

      try {
        task.scan(workspace.getContext(), workspace.getDataSource(), new LogWriter(statusSink),
                  cancelHandle, new RefreshListener2(readWriteLock));
        // Only recursive scans hand their tree on to the watcher.
        if (fileWatcher != null && task.isRecursive()) {
          fileWatcher.enqueue(task.getTree());
        }
      }
      catch (SVNCancelException e) {
        LOG.trace("Refresh cancelled");
      }
      catch (SVNException e) {
        LOG.warn(e);
        ErrorReporter2.reportSvnError(e, workspace.getSettings(), LOG);
      }
      catch (Throwable e) {
        QGlobalExceptionHandler.handleException(e);
      }
      finally {
        // Runs even when the scan throws, so the guard is released and the busy state and cancel
        // handle are cleared for the next task.
        readWriteLock.finishB();
        statusSink.setBusy(false);
        cancelHandle = null;
      }

      // The finished task is already off the queue, so the pending union now covers only the tasks
      // still waiting.
      rebuildPending();
    }
  }

  public void update(List files, boolean executeImmediately) {
    LOG.debug("Refreshing " + files + " (immediately=" + executeImmediately + ")");

    // Each file's parent directory is added through exclude, the same call refreshNode makes for a
    // non-recursive refresh.
    Callbacks paths = new Callbacks();
    for (Iterator i = files.iterator(); i.hasNext();) {
      FilePath file = (FilePath)i.next();
      paths.exclude(file.getParent());
    }

    // With executeImmediately, the caller's thread reads each file's status right away and stores
    // it on the matching entry before the rescan is queued. Files without an entry are skipped,
    // and the client is closed in finally.
    if (executeImmediately) {
      final ModelSource workspace = context.getStatus();

      ClientHolder client = workspace.getDataSource().createRepository();
      try {
        for (Iterator i = files.iterator(); i.hasNext();) {
          FilePath file = (FilePath)i.next();
          ChangeItem entry = EntryUtil.findMatchingEntry(workspace.getQueryGroup().getNode(), file);
          if (entry == null) {
            continue;
          }

          entry.setDepth(WorkingCopyStatus2.fromStatus(SvnStatusUtil.getStatus(workspace.getContext().toFile(file), client.createWorkingCopyClient(null))));
        }
      }
      catch (SVNException e) {
        ErrorReporter2.reportSvnError(e, workspace.getSettings(), LOG);
      }
      finally {
        client.close();
      }
    }

    enqueue(newTask(paths, Messages.withSpacedEllipsis("Reloading file system"),
                    null, false, context, false, settings));
  }

  public void clear() {
  }

  public void submit(Runnable callback) {
    // Takes the A side of the ThreadGuard, the counterpart of the B side held during scans, and
    // clears the busy flag under this object's monitor.
    readWriteLock.startA();
    synchronized (this) {
      statusSink.setBusy(false);
    }
  }

  public void submitLater(final Runnable callback) {
    // Releases the A side of the ThreadGuard and sets the busy flag again under this object's
    // monitor.
    readWriteLock.finishA();
    synchronized (this) {
      statusSink.setBusy(true);
    }
  }

  public synchronized boolean isLoading() {
    return loading;
  }

  public ProjectContext getContext() {
    return context;
  }

  public void cancelAll() {
    // Queued work is cleared first, then the running scan is signalled through its flag, then the
    // watcher's own work is cancelled.
    synchronized (pendingTasks) {
      pendingTasks.clear();
      rebuildPending();
    }

    if (cancelHandle != null) {
      cancelHandle.activate();
    }

    if (fileWatcher != null) {
      fileWatcher.cancelAll();
    }
  }

  public void loadProject(Callbacks tree, Runnable callback) {
    enqueue(newTask(tree, Messages.withSpacedEllipsis("Loading project"), callback,
                    false, context, true, settings));
  }

  public void reloadAll() {
    Callbacks paths = new Callbacks();
    // Selecting the repository root makes the task cover the whole tree.
    paths.select(RepositoryPath.ROOT);
    enqueue(newTask(paths, Messages.withSpacedEllipsis("Reloading file system"), null, false,
                    context, false, settings));
  }

  public void refreshNode(Fetcher node, boolean recursive) {
    Callbacks paths = new Callbacks();
    // A recursive refresh selects the node's path; otherwise the path is added through exclude.
    if (recursive) {
      paths.select(node.getSource2());
    }
    else {
      paths.exclude(node.getSource2());
    }
    enqueue(newTask(paths, Messages.withSpacedEllipsis("Reloading file system"), null, false,
                    context, false, settings));
  }

  public void reloadPaths(Callbacks paths) {
    // reloadPaths and reloadTree are the only callers that pass true for checkForChangedWCPaths.
    enqueue(newTask(paths, Messages.withSpacedEllipsis("Reloading file system"), null, true,
                    context, false, settings));
  }

  public void watchPaths(Callbacks paths) {
    if (fileWatcher != null) {
      fileWatcher.enqueue(paths);
    }
  }

  public void reloadTree() {
    WorkingCopyState target = context.getStatus().getWorkingCopyState();
    // A working copy state that is not dirty falls back to a full reload.
    if (!target.isDirty()) {
      reloadAll();
      return;
    }

    SynchronizedModel node = target.getNode();
    ChildProvider oldModel = node.getModel();

    List fetchers;
    try {
      // Every listed node reachable through the current model is gathered. The model read
      // beforehand is set back on the node in finally, even if the walk throws.
      fetchers = collectNodes(new ArrayList(), node, oldModel);
    }
    finally {
      node.setModel(oldModel);
    }

    Callbacks paths = new Callbacks();
    for (Iterator i = fetchers.iterator(); i.hasNext();) {
      Fetcher fileTreeNode = (Fetcher)i.next();
      paths.exclude(fileTreeNode.getSource2());
    }

    enqueue(newTask(paths, Messages.withSpacedEllipsis("Reloading file system"), null, true,
                    context, false, settings));
  }

  public synchronized void addListener(Lifecycle listener) {
    listeners.add(listener);
  }

  public void shutdown() {
    synchronized (pendingTasks) {
      // stopped is set under the queue monitor, and notifyAll wakes a waiting worker so it sees
      // the flag.
      stopped = true;
      pendingTasks.clear();
      pendingTasks.notifyAll();
    }

    if (fileWatcher != null) {
      fileWatcher.shutdown();
    }
  }

  public ScanSettings getSettings() {
    return settings;
  }

  public void resumeWatching() {
    // After shutdown the watcher's timer is left alone.
    if (stopped) {
      return;
    }

    if (fileWatcher != null) {
      fileWatcher.updateTimer();
    }
  }

  private void enqueue(ScanTask task) {
    Callbacks tree = task.getTree();
    boolean alreadyCovered = true;
    synchronized (pendingTasks) {
      // Only the first 100 entries are checked, so a tree whose first 100 entries are covered
      // counts as covered. A tree with no entries leaves alreadyCovered true, so its task is
      // dropped.
      List entries = tree.getLimitedEntries(100);
      for (Iterator i = entries.iterator(); i.hasNext();) {
        NodeOptions node = (NodeOptions)i.next();
        if (!pendingPaths.isEffectivelySelected(node.getNode(), node.isRecursive(), false)) {
          alreadyCovered = false;
          break;
        }
      }
      if (alreadyCovered) {
        return;
      }

      pendingTasks.add(task);
      rebuildPending();
      // Wakes the worker waiting in execute.
      pendingTasks.notifyAll();
    }
  }

  private void rebuildPending() {
    synchronized (pendingTasks) {
      pendingPaths = new Callbacks();
      for (Iterator i = pendingTasks.iterator(); i.hasNext();) {
        ScanTask thread = (ScanTask)i.next();
        pendingPaths.addAll(thread.getTree().getEntries());
      }
    }
  }

  /**
   * Both fire methods hold this object's monitor, the same lock used by addListener and isLoading,
   * so the listener list and the loading flag are read consistently.
   */
  private synchronized void fireLoadEnd() {
    loading = false;
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      Lifecycle listener = (Lifecycle)i.next();
      listener.stop();
    }
  }

  private synchronized void fireLoadStart() {
    loading = true;
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      Lifecycle listener = (Lifecycle)i.next();
      listener.start();
    }
  }

  private static ScanTask newTask(Callbacks tree, String activityText, Runnable callback,
                                  boolean checkForChangedWCPaths, ProjectContext context, boolean afterLoadOnly,
                                  ScanSettings settings) {
    // Settings are read when the task is created, so a settings change affects only tasks queued
    // later.
    boolean loadUnversioned = settings.isDescendIntoUnversioned();
    boolean refreshLocks = settings.isCleanupIfNecessary();
    boolean remoteRefreshWithLocalRefresh = settings.isRemoteStateRefreshWithLocalRefresh();

    return new ScanTask(context.getStatus().getWorkingCopyState(), tree, new SelectedItemProvider(context),
                        remoteRefreshWithLocalRefresh, loadUnversioned,
                        refreshLocks, activityText, callback, context.getSettings(),
                        checkForChangedWCPaths, afterLoadOnly);
  }

  /**
   * Depth-first, pre-order walk; an unlisted node is skipped together with its whole subtree.
   */
  private static List collectNodes(List result, Fetcher node, ChildProvider model) {
    if (!node.isListed()) {
      return result;
    }

    result.add(node);
    List children = model.getChildren(node);
    for (Iterator i = children.iterator(); i.hasNext();) {
      collectNodes(result, (Fetcher)i.next(), model);
    }
    return result;
  }
}
