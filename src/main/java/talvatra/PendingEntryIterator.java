/*
 * Wraps a delegate status callback. Each reported path first updates the lock handler, marking
 * missing files with true and unversioned files with false. The path is then forwarded only if it
 * matches the starting paths. A HashSet copy of the starting paths serves matching, a TreeSet copy
 * serves iteration, and nextEntry pops the first remaining path.
 */
package talvatra;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Filters status callbacks and iterates over pending entries in ChangeEntryNameComparator order. Every
 * callback removes its path from pending.
 */
final class PendingEntryIterator extends AbstractCache implements Iterator {
  private final Set visited;

  private final SortedSet pending;

  private final boolean recursive;

  private final boolean skipUnversioned;

  private final AbstractCache delegate;

  private final WorkingCopyFiles lockHandler;

  private final Set deferred;

  public PendingEntryIterator(final Collection pendingEntries, final boolean isRecursive,
                              final boolean skipUnversionedStatus,
                              final AbstractCache delegate,
                              final Context c,
                              final WorkingCopyFiles lockHandler) {
    super(c);
    this.delegate = delegate;
    this.lockHandler = lockHandler;
    // visited never changes after construction; only pending shrinks.
    this.visited = new HashSet(pendingEntries);
    this.pending = new TreeSet(ChangeEntryNameComparator.createDefault());
    this.pending.addAll(pendingEntries);
    this.recursive = isRecursive;
    this.skipUnversioned = skipUnversionedStatus;
    this.deferred = new HashSet();
  }

  public void onStatus(ChangeEntry2 e, final ExternalStatus status) throws SVNException {
    try {
      SVNStatusType combinedStatus = StatusEventCollector.combinedStatus(status);
      if (combinedStatus == SVNStatusType.STATUS_MISSING) {
        reportStatus(e, true);
      }
      else if (combinedStatus == SVNStatusType.STATUS_UNVERSIONED) {
        reportStatus(e, false);
      }

      if (!matches(e, true)) {
        return; 
      }

      // Externals and paths deferred earlier are held back, and remembered in deferred, unless
      // they are exact starting paths or the mode is both recursive and skipping unversioned
      // items.
      if (combinedStatus == SVNStatusType.STATUS_EXTERNAL || deferred.contains(e)) {
        if (!matches(e, false) && (!recursive || !skipUnversioned)) {
          deferred.add(e);
          return;
        }
      }

      delegate.onStatus(e, status);
    }
    finally {
      pending.remove(e);
    }
  }

  public boolean hasNext() {
    return !pending.isEmpty();
  }

  public ChangeEntry2 nextEntry() {
    // first() throws NoSuchElementException on an empty set, so call hasNext first.
    ChangeEntry2 first = (ChangeEntry2) pending.first();
    pending.remove(first);
    return first;
  }

  public void remove() {
    pending.remove(pending.first());
  }

  private boolean matches(ChangeEntry2 e, final boolean strict) {
    // In recursive strict mode, a path matches if it equals a starting path or if relativeTo
    // against a non-FilePath starting path returns non-null; otherwise only exact membership
    // counts.
    if (recursive && strict) {
      for (ChangeEntry2 path : (Set<ChangeEntry2>) visited) {
        if (path.equals(e))
          return true;

        if (path instanceof FilePath)
          continue;

        // A starting entry that is not a FilePath is cast to RepositoryPath, so any other type
        // fails the cast.
        if (e instanceof RepositoryPath) {
          if (((RepositoryPath) e).relativeTo((RepositoryPath) path) != null)
            return true;
        }
        if (e instanceof FilePath) {
          if (((FilePath) e).relativeTo((RepositoryPath) path) != null)
            return true;
        }
      }
      return false;
    }
    return visited.contains(e);
  }

  private void reportStatus(ChangeEntry2 e, final boolean s) {
    // Directories are skipped, and every other path is cast to FilePath before the lock handler is
    // told.
    if (e.isDirectory()) {
      return; 
    }
    lockHandler.setModified((FilePath) e, s);
  }

  public Object next() {
    return nextEntry();
  }
}
