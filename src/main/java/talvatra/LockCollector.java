/*
 * Refreshes lock marks in the working-copy tree for a path. execute loads every lock under the
 * repository root, maps each lock back to a FilePath below the location, and applies it to the
 * matching change item. It then walks the tree under the target node, clearing the lock on items
 * that are not in that locked set. Finally it fires one change event. loadLocks and collectLocks
 * can also be called on their own with a Context and ClientHolder.
 */
package talvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class LockCollector implements CommandOperation {
  private final WorkingCopyState repository;
  private final RepositoryPath path;

  @SneakyThrows
  public static Map loadLocks(RepositoryPath location, Context copyContext, ClientHolder repositoryAccess) {
      Handler3 url = UrlResolver.getUrlOf(copyContext, location);
      if (url == null)
          url = Handler3.fromSvnUrl(repositoryAccess.openRepository(UrlResolver.requireUrl(copyContext, location), true).getRepositoryRoot(true));
      Handler3 rootUrl = UrlResolver.requireUrl(copyContext, RepositoryPath.ROOT);
      Guard.requireNonNull(rootUrl.pathRelativeTo(url));
      Handler3 locationUrl = UrlResolver.requireUrl(copyContext, location);
      return LockCollector.collectLocks(repositoryAccess, url, locationUrl, location);
  }

  @SneakyThrows
  public static Map collectLocks(ClientHolder repositoryAccess, Handler3 repositoryUrl, Handler3 locationUrl, RepositoryPath location) {
    RepositoryPath name = locationUrl.pathRelativeTo(repositoryUrl);
    Guard.requireNonNull(name);
    SVNRepository repository = repositoryAccess.openRepository(repositoryUrl, true);
    SVNLock[] locks = repository.getLocks("");
    Map map = new HashMap();

    for (int index = 0; index < locks.length; ++index) {
      SVNLock lock = locks[index];
      FilePath id = FilePath.of(lock.getPath()).relativeTo(name);
      if (id != null) {
        map.put(FilePath.fromRelative(location, id), lock);
      }
    }

    return map;
  }

  /**
   * The returned set holds the items whose lock was cleared under target. The session's model read
   * at the start is set back in finally, even if the walk throws.
   */
  public static Set collectLockedNodes(SynchronizedModel session, Fetcher target, Set lockedFiles) {
    ChildProvider model = session.getModel();
    
    try {
      HashSet abstractNodes = new HashSet();
      LockCollector.collectRecursive(target, model, lockedFiles, abstractNodes);
      return abstractNodes;
    } finally {
      session.setModel(model);
    }
  }

  public LockCollector(WorkingCopyState repository, RepositoryPath path) {
    this.repository = repository;
    this.path = path;
  }

  public void execute(Context copyContext, ClientHolder repositoryAccess, DoubleValueListener pm, CancelToken copyListener) {
    Map map = LockCollector.loadLocks(this.path, copyContext, repositoryAccess);
    SynchronizedModel node = this.repository.getNode();
    Fetcher targetEntry = EntryUtil.findMatchingNode(node, this.path);

    HashSet nodeSet = new HashSet();
    Iterator iterator = map.keySet().iterator();

    while (iterator.hasNext()) {
      FilePath id = (FilePath) iterator.next();
      // Locks whose path has no matching entry in the tree are ignored. Matched items get the lock
      // applied and enter nodeSet, which keeps the recursive walk from clearing them.
      ChangeItem fileChange = EntryUtil.findMatchingEntry(node, id);
      if (fileChange == null) {
        continue;
      }

      SVNLock lock = (SVNLock) map.get(id);
      StatusUpdater.applyLock(fileChange, lock);
      nodeSet.add(fileChange);
    }

    LockCollector.collectLockedNodes(node, targetEntry, nodeSet);
    // One event after all locks are applied and cleared, so listeners see both kinds of change
    // together.
    this.repository.fireChanged();
  }

  // Clears the lock of every file below the target that is not in the locked set.
  private static void collectRecursive(Fetcher target, ChildProvider model, Set lockedFiles, Set clearedFiles) {
    List fileChanges = model.getParents(target);
    Iterator iterator = fileChanges.iterator();
    
    while (iterator.hasNext()) {
      ChangeItem fileChange = (ChangeItem) iterator.next();
      // Only items that currently have a non-null value are cleared, so clearedFiles lists real
      // changes only.
      if (!lockedFiles.contains(fileChange) && fileChange.getRevision4() != null) {
        fileChange.setRevision((LockStatus) null);
        clearedFiles.add(fileChange);
      }
    }

    iterator = model.getChildren(target).iterator();

    while (iterator.hasNext()) {
      Fetcher child = (Fetcher) iterator.next();
      
        // Children that EntryUtil reports as terminal are not descended into.
        if (EntryUtil.isTerminalNode(child)) {
            continue;
        }
      LockCollector.collectRecursive(child, model, lockedFiles, clearedFiles);
    }
  }

}
