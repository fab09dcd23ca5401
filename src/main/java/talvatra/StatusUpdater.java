/*
 * Merges remote status results into a tree of folders (Fetcher) and files (ChangeItem).
 * refreshFrom records every node under a start point as dirty. applyStatus is then called once per
 * reported entry; it finds the entry's node, creating remote-only nodes along the way, sets its
 * remote status and clears its dirty mark. flushDirty treats the nodes still dirty as up to date
 * and prunes remote-only ones. Every method that edits the tree takes the model with getModel and
 * writes it back in finally. Folder-change notices go to the ResultHandler2 after the model is
 * written back.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class StatusUpdater {
  private final ResultHandler2 repository;
  private final SynchronizedModel context;
  /**
   * Nodes not yet matched by a reported status. It is filled by refreshFrom, shrunk by applyStatus
   * and setStatusRecursive, and emptied by flushDirty.
   */
  private final Set dirtyNodes;

  /**
   * Drops remote-only entries and clears remote status through the whole tree, then fires one
   * change on the scanner.
   */
  public static void refreshRoot(WorkingCopyState scanner) {
    ChildProvider model = scanner.getNode().getModel();
    try {
      resetRecursive(scanner.getNode(), true, model);
    } finally {
      scanner.getNode().setModel(model);
    }
    scanner.fireChanged();
  }

  /**
   * Nodes without metadata keep their current lock state. Otherwise the state is derived from the
   * local lock token and the remote lock.
   */
  public static void applyLock(ChangeItem node, SVNLock lock) {
    EntryState entry = node.getMetadata();
    if (entry == null)
      return;
    node.setRevision(WorkingCopyScanner.computeLockState(entry.getLockToken(), lock, true));
  }

  public StatusUpdater(SynchronizedModel context, ResultHandler2 repository) {
    // Construction fails unless the current License reports valid.
    Guard.checkCondition(License.getCurrent().isValid());
    Guard.requireNonNull(repository);
    this.context = context;
    this.repository = repository;
    dirtyNodes = new HashSet();
  }

  /**
   * The dirty set is replaced, not added to, so only nodes under the latest start point stay
   * pending.
   */
  public void refreshFrom(RepositoryPath entry, boolean recursive) {
    Fetcher from = EntryUtil.findMatchingNode(context, entry);
    ChildProvider model = context.getModel();
    try {
      dirtyNodes.clear();
      EntryUtil.collectNodesRecursive(from, dirtyNodes, recursive, model);
    } finally {
      context.setModel(model);
    }
  }

  public void applyStatus(ChangeEntry2 entry, StatusEntry status) {
    // A status with no content change, no property change and no lock is skipped. Its node stays
    // dirty, so flushDirty will mark it as up to date.
    boolean empty = true;
    if (status.getContentStatus() != null && status.getContentStatus() != SVNStatusType.STATUS_NONE)
      empty = false;
    else if (status.getPropertyStatus() != null && status.getPropertyStatus() != SVNStatusType.STATUS_NONE)
      empty = false;
    else if (status.getLock() != null)
      empty = false;

    if (empty)
      return;

    // Collects parents that gained new remote-only children. They are notified only after the
    // model is written back.
    Set notify = new HashSet();
    ChildProvider model = context.getModel();
    try {
      // Any entry that is not a RepositoryPath is cast to FilePath, so other entry types throw
      // ClassCastException. A null from resolving means an unlisted ancestor; that entry is then
      // ignored.
      if (entry instanceof RepositoryPath) {
        Fetcher folder = resolveFolder(context, (RepositoryPath) entry, model, notify);
        if (folder != null) {
          folder.setRemoteStatus(computeStatus(status, folder));
          propagateStatus(folder, status, model);
          dirtyNodes.remove(folder);
        }
      } else {
        ChangeItem file = resolveFile(context, (FilePath) entry, model, notify);
        if (file != null) {
          file.setRemoteStatus(computeStatus(status, file));
          applyLock(file, status.getLock());
          dirtyNodes.remove(file);
        }
      }
    } finally {
      context.setModel(model);
    }

    for (Iterator it = notify.iterator(); it.hasNext();) {
      Fetcher folder = (Fetcher) it.next();
      repository.folderChanged(folder);
    }
  }

  /**
   * Everything still dirty is set to RemoteStatus.LATEST through setOwner. Every folder under the
   * context is notified afterwards, whether or not it was dirty.
   */
  public void flushDirty() {
    ChildProvider model = context.getModel();
    try {
      for (Iterator it = dirtyNodes.iterator(); it.hasNext();) {
        Node node = (Node) it.next();
        node.setOwner(RemoteStatus.LATEST);
        Fetcher parent = node.getContext();
        if (node instanceof ChangeItem) {
          ChangeItem file = (ChangeItem) node;
          // A file that exists only in the repository and got no status is pruned, but only while
          // the model still lists it under its parent.
          if (model.hasEntry(parent, file) && file.getDepth() == WorkingCopyStatus2.REPOSITORY_ONLY) {
            model.removeFile(parent, file);
          }
          // Only a lock held by this working copy survives; any other lock state is cleared.
          if (file.getRevision4() != LockStatus.OWN)
            file.setRevision((LockStatus) null);
          repository.onItemChanged(file);
        } else {
          Fetcher folder = (Fetcher) node;
          // Remote-only folders are pruned the same way. A null parent marks the top folder, which
          // is never removed.
          if (parent != null && model.containsNode(folder.getContext(), folder) && folder.getStatus() == NodeState.REMOTE) {
            model.removeFolder(parent, folder);
          }
          repository.folderChanged(folder);
        }
      }
      dirtyNodes.clear();

      Set notify = new HashSet();
      notify.addAll(EntryUtil.collectDescendants(context, context));
      for (Iterator it = notify.iterator(); it.hasNext();) {
        Fetcher folder = (Fetcher) it.next();
        repository.folderChanged(folder);
      }
    } finally {
      context.setModel(model);
    }
  }

  private void propagateStatus(Fetcher parent, StatusEntry status, ChildProvider model) {
    RemoteStatus fileStatus = computeStatus(status, parent);
    // Only REMOVED spreads to descendants. Other statuses apply to the folder alone.
    if (fileStatus == RemoteStatus.REMOVED) {
      setStatusRecursive(parent, RemoteStatus.REMOVED, model);
    }
  }

  private void setStatusRecursive(Fetcher parent, RemoteStatus status, ChildProvider model) {
    parent.setRemoteStatus(status);
    dirtyNodes.remove(parent);

    for (Iterator it = model.getFiles(parent).iterator(); it.hasNext();) {
      ChangeItem file = (ChangeItem) it.next();
      file.setRemoteStatus(status);
      dirtyNodes.remove(file);
    }

    for (Iterator it = model.getFolders(parent).iterator(); it.hasNext();) {
      Fetcher folder = (Fetcher) it.next();
      NodeState fileState = folder.getState();
      // Unversioned and ignored subfolders, and everything below them, keep their status and dirty
      // mark.
      if (fileState == NodeState.UNVERSIONED || fileState == NodeState.IGNORED)
        continue;
      setStatusRecursive(folder, status, model);
    }
  }

  /**
   * Walks down one path segment per call until the relative path is the root. If no child folder
   * contains the entry, it creates a REMOTE folder for the next segment and records top for
   * notification. For example, top /trunk and entry /trunk/a/b with no child a first create
   * /trunk/a, then /trunk/a/b, which is returned. An entry outside top throws
   * UnexpectedStateException.
   */
  private Fetcher resolveFolder(Fetcher top, RepositoryPath entry, ChildProvider model, Set notify) {
    if (!top.isListed())
      return null;

    RepositoryPath relativePath = entry.relativeTo(top.getSource2());
    if (relativePath == null)
      throw new UnexpectedStateException();

    if (relativePath.isRoot())
      return top;

    Fetcher subfolder = null;
    for (Iterator it = model.getFolders(top).iterator(); it.hasNext();) {
      Fetcher folder = (Fetcher) it.next();
      if (entry.relativeTo(folder.getSource2()) != null) {
        subfolder = folder;
        break;
      }
    }

    if (subfolder == null) {
      RepositoryPath subfolderEntry = relativePath.getFirstSegment();
      subfolder = Fetcher.create(top, RepositoryPath.resolve(top.getSource2(), subfolderEntry));
      subfolder.setState(NodeState.REMOTE, true);
      model.addNode(top, subfolder);

      notify.add(top);
    }

    return resolveFolder(subfolder, entry, model, notify);
  }

  private ChangeItem resolveFile(Fetcher top, FilePath entry, ChildProvider model, Set notify) {
    Fetcher parent = resolveFolder(top, entry.getParent(), model, notify);
    if (parent == null || !parent.isListed())
      return null;

    // When the parent has no file for the entry, a REPOSITORY_ONLY file is created and added, and
    // the parent is queued for notification.
    ChangeItem result = EntryUtil.findChange(parent, entry);
    if (result == null) {
      result = new ChangeItem(parent, entry);
      result.setDepth(WorkingCopyStatus2.REPOSITORY_ONLY);
      model.addEntry(parent, result);

      notify.add(parent);
    }
    return result;
  }

  /**
   * Always clears the folder and its direct files. Subfolders are visited only when recursive is
   * true, and refreshRoot always passes true.
   */
  private static void resetRecursive(Fetcher folder, boolean recursive, ChildProvider model) {
    clearLocalChanges(folder, model);

    folder.setRemoteStatus((RemoteStatus) null);

    for (Iterator it = model.getFiles(folder).iterator(); it.hasNext();) {
      ChangeItem file = (ChangeItem) it.next();
      file.setRemoteStatus((RemoteStatus) null);
    }

    if (recursive) {
      for (Iterator it = model.getFolders(folder).iterator(); it.hasNext();) {
        Fetcher subfolder = (Fetcher) it.next();
        resetRecursive(subfolder, recursive, model);
      }
    }
  }

  private static void clearLocalChanges(Fetcher folder, ChildProvider model) {
    // Both loops iterate over copies because they remove from the model's own child lists while
    // walking them.
    for (Iterator it = new ArrayList(model.getFiles(folder)).iterator(); it.hasNext();) {
      ChangeItem file = (ChangeItem) it.next();
      if (file.getStatus() == WorkingCopyStatus2.REPOSITORY_ONLY)
        model.removeFile(folder, file);
    }

    for (Iterator it = new ArrayList(model.getFolders(folder)).iterator(); it.hasNext();) {
      Fetcher subfolder = (Fetcher) it.next();
      if (subfolder.getStatus() == NodeState.REMOTE)
        model.removeFolder(folder, subfolder);
    }
  }

  /**
   * LATEST and REMOVED pass through unchanged. Any other combined status becomes OBSTRUCTED when
   * the node is scheduled as added, copied, history-scheduled or replaced, or when its local and
   * remote kinds disagree.
   */
  private static RemoteStatus computeStatus(StatusEntry status, Node entry) {
    RemoteStatus result = RemoteStatus.combine(status);
    if (result == RemoteStatus.LATEST || result == RemoteStatus.REMOVED) {
      return result;
    }

    boolean locallyAdded;
    if (entry instanceof Fetcher) {
      NodeState flag = ((Fetcher) entry).getState();
      locallyAdded = flag == NodeState.ADDED
              || flag == NodeState.COPIED
              || flag == NodeState.HISTORY_SCHEDULED
              || flag == NodeState.REPLACED;
    } else {
      WorkingCopyStatus2 flag = ((ChangeItem) entry).getStatus();
      locallyAdded = flag == WorkingCopyStatus2.ADDED
              || flag == WorkingCopyStatus2.COPIED
              || flag == WorkingCopyStatus2.HISTORY_SCHEDULED
              || flag == WorkingCopyStatus2.REPLACED;
    }

    // The negation binds before ==, so this asks whether "local is not a directory" equals "remote
    // is a file". A local file with remote FILE keeps the result; a local directory with remote
    // FILE gives OBSTRUCTED.
    if (!locallyAdded && !entry.getKind().isDirectory() == (status.getNodeKind() == SVNNodeKind.FILE))
      return result;

    return RemoteStatus.OBSTRUCTED;
  }
}
