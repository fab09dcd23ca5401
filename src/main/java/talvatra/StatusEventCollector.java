/*
 * Collects status callbacks from a working-copy scan into a KeyedEntrySet of change entries. It
 * also keeps sets of deleted directories, directories not yet confirmed by a child, and locally
 * locked files. onStatus derives one combined status per item, applies the changelist filter and
 * the constructor flags, reports progress when the parent changes, and adds the matching entry.
 * getEntries is meant for after the scan. It first replaces entries whose path resolves to both an
 * original and a pristine file with a single CaseChangedChange, changing the set in place.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

final class StatusEventCollector extends AbstractCache {

  /**
   * The contents status wins unless it is normal. Example: contents NORMAL and properties MODIFIED
   * give MODIFIED.
   */
  public static SVNStatusType combinedStatus(SVNStatus st) {
    SVNStatusType contentsStatus = st.getContentsStatus();
    if (contentsStatus != SVNStatusType.STATUS_NORMAL) {
      return contentsStatus;
    }
    return st.getPropertiesStatus();
  }

  private final KeyedEntrySet entries;
  private final Set deletedDirectories;
  private final Set pendingDirectories;
  private final Set unversionedDirectories;
  private final Set seenDirectories;
  private final Set lockedFiles;

  private final WorkingCopyFiles pairResolver;

  private final boolean showUnversioned;
  private final boolean showMissing;
  private final boolean collectLocks;
  private final boolean trackDirectories;
  private final boolean ignoreChangelists;

  private final MessageSink listener;

  /**
   * Remembers the last reported parent, so one "Scanning" message is sent per run of items from
   * the same directory.
   */
  private RepositoryPath lastScanned;

  public StatusEventCollector(final Context frame, boolean showUnversioned, boolean showMissing, boolean collectLocks, boolean trackDirectories, boolean ignoreChangelists, WorkingCopyFiles pairResolver, MessageSink listener) {
    super(frame);
    entries = new KeyedEntrySet();

    deletedDirectories = new HashSet();
    pendingDirectories = new HashSet();
    unversionedDirectories = new HashSet();
    seenDirectories = new HashSet();
    lockedFiles = new HashSet();

    this.ignoreChangelists = ignoreChangelists;
    this.listener = listener;

    this.showUnversioned = showUnversioned;
    this.showMissing = showMissing;
    this.collectLocks = collectLocks;
    this.trackDirectories = trackDirectories;

    this.pairResolver = pairResolver;
  }

  public void onStatus(ChangeEntry2 changeEntry, ExternalStatus status) {
    // For externals the properties status is used instead, so an external with modified properties
    // can still be listed.
    SVNStatusType combinedStatus = combinedStatus(status);
    if (combinedStatus == SVNStatusType.STATUS_EXTERNAL) {
      combinedStatus = status.getPropertiesStatus();
    }

    // Changelist items are dropped before any progress message, lock or directory tracking.
    if ((status.getChangelistName() != null) && ignoreChangelists) {
      return;
    }

    RepositoryPath parent = changeEntry.getParent();

    if ((parent != null) && !CompareUtils.equalsNullSafe(lastScanned, parent)) {
      listener.report(Messages.withSpacedEllipsis("Scanning " + PathUtils.toPathString(parent)));
      lastScanned = parent;
    }

    // A directory recorded as unversioned that later reports a versioned status has its
    // UnversionedItem removed. The early return also skips lock and directory tracking for that
    // call.
    if (changeEntry.isDirectory() && unversionedDirectories.contains(changeEntry)) {
      if ((combinedStatus != SVNStatusType.STATUS_UNVERSIONED) && (combinedStatus != SVNStatusType.STATUS_IGNORED)) {
        // the directory was reported as unversioned before but now has a versioned status: drop its unversioned entry
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
          CollectionFactory entry = (CollectionFactory) it.next();

          if ((entry instanceof UnversionedItem) && entry.createRoot().equals(changeEntry)) {
            entries.remove(entry);
          }
        }
        return;
      }
    }

    // Each status adds at most one entry. An added item with a copy-from URL counts as COPIED, and
    // statuses not listed here, such as normal or ignored, add nothing.
    if (combinedStatus == SVNStatusType.STATUS_ADDED) {
      if (status.getCopyFromURL() != null) {
        entries.add(new Committable(changeEntry, CommitKind.COPIED));
      } else {
        entries.add(new Committable(changeEntry, CommitKind.ADDED));
      }

    } else if (combinedStatus == SVNStatusType.STATUS_DELETED) {
      // Only RepositoryPath entries are recorded as deleted directories.
      if (changeEntry instanceof RepositoryPath) {
        deletedDirectories.add(changeEntry);
      }
      entries.add(new Committable(changeEntry, CommitKind.DELETED));

    } else if (combinedStatus == SVNStatusType.STATUS_MISSING) {
      if (showMissing) {
        entries.add(new MissingItemDelete(changeEntry));
      }

    } else if (combinedStatus == SVNStatusType.STATUS_MODIFIED) {
      entries.add(new Committable(changeEntry, CommitKind.MODIFIED));

    } else if (combinedStatus == SVNStatusType.STATUS_REPLACED) {
      entries.add(new Committable(changeEntry, CommitKind.REPLACED));

    } else if ((combinedStatus == SVNStatusType.STATUS_UNVERSIONED) && showUnversioned) {
      entries.add(new UnversionedItem(changeEntry));

      if (changeEntry.isDirectory()) {
        unversionedDirectories.add(changeEntry);
      }
    }

    // Only FilePath entries with a local lock are recorded, and only when collectLocks is set.
    if (collectLocks && (changeEntry instanceof FilePath) && (status.getLocalLock() != null)) {
      lockedFiles.add(changeEntry);
    }

    // A parent counts as seen once a child that is neither deleted nor missing reports, and it
    // then leaves the pending set. Example: directory A reported before its children is pending
    // until its first live child arrives. A directory whose only children are deleted or missing
    // stays pending.
    if (trackDirectories) {
      if (parent != null && (combinedStatus != SVNStatusType.STATUS_DELETED) && (combinedStatus != SVNStatusType.STATUS_MISSING)) {
        seenDirectories.add(parent);
        pendingDirectories.remove(parent);
      }

      if (changeEntry instanceof RepositoryPath) {
        if (!seenDirectories.contains(changeEntry)) {
          pendingDirectories.add(changeEntry);
        }
      }
    }
  }

  /**
   * These are read-only views that still reflect later onStatus calls.
   */
  public Set getLockedFiles() {
    return Collections.unmodifiableSet(lockedFiles);
  }

  public Set getDeletedDirectories() {
    return Collections.unmodifiableSet(deletedDirectories);
  }

  public Set getPendingDirectories() {
    return Collections.unmodifiableSet(pendingDirectories);
  }

  /**
   * Returns the live set, not a copy, and runs the merge again on each call.
   */
  public KeyedEntrySet getEntries() {
    mergeMovePairs();
    return entries;
  }

  /**
   * For each FilePath with both partners, its entry is removed and one CaseChangedChange keyed by
   * the source is added. If the source or target is already in result, the entry is removed
   * without adding another, so each pair yields one entry.
   */
  private void mergeMovePairs() {
    Set result = new HashSet();

    for (Iterator it = entries.iterator(); it.hasNext(); ) {
      CollectionFactory entry = (CollectionFactory) it.next();
      ChangeEntry2 changeEntry = entry.createRoot();

      if (!(changeEntry instanceof FilePath)) {
        continue;
      }

      final FilePath path = (FilePath) changeEntry;
      FilePath sourceFile = pairResolver.findOriginal(path);
      FilePath targetFile = pairResolver.findPristine(path);

      if ((sourceFile != null) && (targetFile != null)) {
        entries.remove(entry);
        if (!result.contains(sourceFile) && !result.contains(targetFile)) {
          result.add(sourceFile);
          result.add(targetFile);

          entries.add(new CaseChangedChange(sourceFile));
        }
      }
    }
  }
}
