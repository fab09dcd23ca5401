/*
 * Unlocks working-copy files through an SVNKit SVNWCClient. execute first collects candidate paths
 * into two sets. A FilePath target goes into both sets directly. Any other target is scanned
 * recursively with a status walk whose collector fills the sets. When locks are broken, repository
 * lock listings can narrow the locked set before it is merged. One doUnlock call then handles
 * every path, and each unlocked path is reported to the callbacks.
 */
package talvatra;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Unlocks the given files, optionally breaking the locks.
 */
public final class UnlockOperation implements CommandHandler {
  /**
   * This set is copied from NodeState.existingStatuses when the class loads, and all instances
   * share it.
   */
  public static final Set nodeKinds = new HashSet(NodeState.existingStatuses);
  private final List targets;
  private final boolean breakLocks;
  public static final Set statusKinds = new HashSet(WorkingCopyStatus2.ADDED_OR_COPIED);

  public UnlockOperation(List targets, boolean breakLocks) {
    this.targets = targets;
    this.breakLocks = breakLocks;
  }

  public void execute(Context context, ClientHolder access, ChangeObserver observer, Callbacks callbacks, DoubleValueListener listener, CancelToken cancel) throws SVNException {
    // Both are hash sets, so a path that is reached twice is unlocked only once.
    Set locked = new HashSet();
    Set toUnlock = new HashSet();

    for (Iterator it = targets.iterator(); it.hasNext();) {
      ChangeEntry2 entry = (ChangeEntry2)it.next();

      if (entry instanceof FilePath) {
        locked.add((FilePath)entry);
        toUnlock.add((FilePath)entry);
      }
      else {
        logger.debug("Scanning for locked files in " + entry);
        File file = context.toFile(entry);
        StatusFlags options = new StatusFlags(false, false, false, false, false, false, true);
        // The walk uses infinite depth, so the whole subtree under a directory target is examined.
        access.createWorkingCopyClient(null).walkStatus(file, SVNDepth.INFINITY, options, new LockStatusCollector(this, context, file, locked, toUnlock), null, null);
      }
    }

    // When breaking locks, locked is narrowed to paths that actually hold repository locks for
    // any repository target, then merged into toUnlock.
    if (breakLocks) {
      // held stays null when no target is a RepositoryPath. In that case locked is merged
      // unnarrowed; with only FilePath targets, every collected locked path is added.
      Set held = null;
      for (Iterator it = targets.iterator(); it.hasNext();) {
        ChangeEntry2 entry = (ChangeEntry2)it.next();

        if (entry instanceof RepositoryPath) {
          if (held == null) {
            held = new HashSet();
          }
          // Only the lock map's keys, which are paths, are kept for the intersection.
          held.addAll(LockCollector.loadLocks((RepositoryPath)entry, context, access).keySet());
        }
      }
      if (held != null) {
        locked.retainAll(held);
      }
      toUnlock.addAll(locked);
    }

    logger.debug("Unlocking " + toUnlock + " (breakLocks=" + breakLocks + ")");

    // Skips creating the client when nothing needs unlocking.
    if (toUnlock.isEmpty()) {
      return;
    }

    // The client reports its events through the observer's handler, which feeds progress to
    // listener.
    SVNWCClient client = access
        .getClient(observer.createEventHandler(listener, true));
    List paths = EntryUtil.sortAndResolvePaths(context, toUnlock);
    client.doUnlock((File[])paths.toArray(new File[paths.size()]), breakLocks);

    // Callbacks fire only after doUnlock returns. An exception from it skips them all.
    for (Iterator it = toUnlock.iterator(); it.hasNext();) {
      // Every element of toUnlock must be a FilePath here, including those added by the collector.
      FilePath filePath = (FilePath)it.next();
      callbacks.unselect(RepositoryPath.fromString(filePath.getPath()));
    }
  }
}
