/*
 * Classifies log entries by comparing each entry's revision (getTime2) with the working-copy
 * revisions of the paths it touches. setContext resets all caches and takes the location from the
 * context node's URL. update rebuilds, per relative path, the revisions of entries that delete it.
 * getStatus then works out each entry's status and memoizes it. Both update and setContext clear
 * the caches, so update has to run after setContext for deletion data to be available.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.internal.wc.admin.SVNEntry;

/**
 * A status resolver that determines whether log entries are contained in the
 * working copy by comparing their revisions with the working copy revisions.
 *
 */
final class RevisionResolver implements StatusResolver
{
  /**
   * Working-copy revision per path relative to the location.
   */
  private final Map revisionCache;
  /**
   * Revisions of the entries that delete each relative path, filled by update.
   */
  private final MultiValueMap revisionSets;
  /**
   * Memoized result per entry: TRUE maps to KNOWN and FALSE to UNKNOWN.
   */
  private final Map statusCache;
  private final TransactionStore store;
  private WorkingCopyState context;
  private Handler3 location;

  /**
   * Create a new revision resolver.
   *
   * @param store the log store to access the commit log
   */
  public RevisionResolver(TransactionStore store)
  {
    this.store = store;
    this.revisionCache = new HashMap();
    this.revisionSets = new MultiValueMap();
    this.statusCache = new HashMap();
  }

  public void update(List entries)
  {
    // The caches are cleared before the null check, so a missing location leaves all of them
    // empty.
    revisionCache.clear();
    statusCache.clear();
    revisionSets.clear();
    if (location == null) {
      return;
    }
    for (Iterator i = entries.iterator(); i.hasNext();) {
      ChangeEntry entry = (ChangeEntry) i.next();
      for (Iterator j = entry.getItems().iterator(); j.hasNext();) {
        TargetDescriptor target = (TargetDescriptor) j.next();
        // Only DELETED items are recorded. For example, an entry at revision 120 that deletes a/b
        // adds 120 under a/b.
        if (target.getKind() != ChangeType.DELETED) {
          continue;
        }
        RepositoryPath path = target.getRevision().pathRelativeTo(location);
        revisionSets.addValue(path, new Long(entry.getTime2()));
      }
    }
  }

  public ChangeStatus getStatus(ChangeEntry entry)
  {
    // Without a valid license, every entry is reported as PRESENT.
    if (!License.getCurrent().isValid()) {
      return ChangeStatus.PRESENT;
    }
    SynchronizedModel model = location != null ? context.getNode() : null;
    if (model == null) {
      return ChangeStatus.PRESENT;
    }
    // For entries outside the location: PRESENT if the entry's source contains the location,
    // otherwise the store decides between PRESENT and MANAGED. These results are not memoized.
    if (!location.contains(entry.getPath())) {
      if (entry.getSource().contains(location)) {
        return ChangeStatus.PRESENT;
      }
      return store.isKnown(entry.getPath(), entry.getTime2()) ?
             ChangeStatus.PRESENT : ChangeStatus.MANAGED;
    }
    Boolean cached = (Boolean) statusCache.get(entry);
    if (cached != null) {
      return cached.booleanValue() ? ChangeStatus.KNOWN : ChangeStatus.UNKNOWN;
    }
    // The entry counts as contained unless some path has a known working-copy revision lower than
    // the entry's. With a working copy at 100, an entry at 105 gives UNKNOWN and one at 95 gives
    // KNOWN. A null revision never makes it false.
    boolean result = true;
    for (Iterator i = entry.getItems().iterator(); i.hasNext();) {
      TargetDescriptor target = (TargetDescriptor) i.next();
      RepositoryPath path = target.getRevision().pathRelativeTo(location);
      Guard.requireNonNull(path);
      Long l = (Long) revisionCache.get(path);
      if (l == null) {
        l = findRevision(revisionSets, revisionCache, model, path);
        revisionCache.put(path, l);
      }
      // Compare the working copy revision to the entry revision
      if (l != null && entry.getTime2() > l.longValue()) {
        result = false;
      }
    }
    statusCache.put(entry, result ? Boolean.TRUE : Boolean.FALSE);
    return result ? ChangeStatus.KNOWN : ChangeStatus.UNKNOWN;
  }

  // The forms StatusResolver declares: process is update, lookup is getStatus.
  public void process(List entries) { update(entries); }

  public ChangeStatus lookup(ChangeEntry entry) { return getStatus(entry); }

  /**
   * Passing null clears the location, after which getStatus returns PRESENT and update records
   * nothing.
   */
  public void setContext(WorkingCopyState context)
  {
    revisionCache.clear();
    revisionSets.clear();
    statusCache.clear();
    this.context = context;
    location = context != null ? context.getNode().getUrl() : null;
  }

  /**
   * Walks to the deepest usable versioned ancestor of the path. An exact match returns its
   * revision, and a non-directory ancestor gives null. A directory that is not the direct parent
   * returns its own revision. For a direct parent, the method looks for a same-named versioned
   * file, then for a deleted descendant, and otherwise falls back to the parent's revision.
   */
  private static Long findRevision(
      final MultiValueMap revisionSets, final Map revisionCache,
      final SynchronizedModel webWorkingCopy,
      final RepositoryPath path)
  {

    final ChildProvider provider = webWorkingCopy.getModel();
    try {
      Fetcher ancestor = findPredecessor(provider, webWorkingCopy, path);
      if (ancestor.getSource2().equals(path)) {
        return new Long(ancestor.getRevision().longValue());
      }
      if (!ancestor.getSource2().isDirectory()) {
        return null;
      }
      if (!ancestor.getSource2().equals(path.getParent())) {
        return new Long(ancestor.getRevision().longValue());
      }
      // Look for the file among the file changes of the parent folder
      List changes = provider.getFiles(ancestor);
      for (Iterator i = changes.iterator(); i.hasNext(); ) {
        ChangeItem change = (ChangeItem) i.next();
        if (change.getDisplayName().equals(path.getName()) &&
            change.getStatus().isVersioned() &&
            change.getRevision() != null) {
          return new Long(change.getRevision().longValue());
        }
      }
      // Same as above, for deleted entries
      List deleted = provider.getDescendants(ancestor);
      for (Iterator i = deleted.iterator(); i.hasNext(); ) {
        EntryPair pair = (EntryPair) i.next();
        if (pair.getFile().getName().equals(path.getName())) {
          SVNEntry deletedEntry = pair.getSvnEntry();
          if (deletedEntry.isDeleted()) {
            long r = deletedEntry.getRevision();
            if (r != -1) {
              return new Long(r);
            }
            // The file has been deleted: use the latest recorded revision after the parent's revision
            long parentRevision = ancestor.getRevision().longValue();
            Long minRevision = null;
            // Example: parent at revision 100 with recorded deletions {90, 105, 110}. 90 is
            // skipped, 105 is taken first and 110 replaces it, so 110 is returned and cached.
            for (Iterator j = revisionSets.getValues(path).iterator(); j.hasNext();) {
              Long rev = (Long) j.next();
              if (rev.longValue() <= parentRevision) {
                continue;
              }
              if (minRevision == null || rev.longValue() > minRevision.longValue()) {
                minRevision = rev;
              }
              revisionCache.put(path, minRevision);
            }
            return minRevision;
          }
        }
      }
      return new Long(ancestor.getRevision().longValue());
    }
    finally {
      // Runs even if the lookup throws, setting the model back to the provider read at the start.
      webWorkingCopy.setModel(provider);
    }
  }

  /**
   * Recursively descends one path segment per call from the given entry. Children that are
   * unversioned, ADDED, without a revision, switched or differently named are skipped. For a/b/c,
   * a match on child a recurses with b/c. If the path is root or no child matches, the current
   * entry is returned.
   */
  private static Fetcher findPredecessor(final ChildProvider provider, final Fetcher entry, final RepositoryPath path)
  {
    if (path.isRoot()) {
      return entry;
    }
    final RepositoryPath parent = path.getFirstSegment();
    final List entries = provider.getChildren(entry);
    for (Iterator i = entries.iterator(); i.hasNext();) {
      final Fetcher prev = (Fetcher) i.next();
      if (!prev.getState().isVersioned() ||
          prev.getState() == NodeState.ADDED ||
          prev.getRevision() == null ||
          prev.isSwitched() ||
          !prev.getName().equals(parent.getName())) {
        continue;
      }
      return findPredecessor(provider, prev, path.relativeTo(parent));
    }
    return entry;
  }
}
