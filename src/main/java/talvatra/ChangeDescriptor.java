/*
 * Describes one working-copy change for a file view. It holds the owner path, a source and a
 * target codec, and an enabled flag, all fixed at construction. It also holds left and right
 * content sources, start and end revisions, and a change kind, all set afterwards. The change kind
 * is derived from the start revision's status whenever revisions are set or refreshed, but
 * setChangeKind can overwrite it at any time. createEditor passes the codecs, both entries and the
 * flag into FileComparison.create.
 */
package talvatra;

final class ChangeDescriptor implements NodeView {
  private final FilePath owner;
  private final Boolean enabled;
  private final TextCodec sourceUrl;
  private final TextCodec targetUrl;
  private ChangeItem startRevision;
  private ChangeItem endRevision;
  private StatusType changeKind;
  private ContentSource leftEntry;
  private ContentSource rightEntry;

  public ChangeDescriptor(FilePath owner, Boolean enabled, TextCodec sourceUrl, TextCodec targetUrl) {
    this.sourceUrl = sourceUrl;
    this.targetUrl = targetUrl;
    // Only the owner is required to be non-null. The flag and both codecs may be null.
    this.owner = Guard.requireNonNull(owner);
    this.enabled = enabled;
  }

  public FilePath getTarget() {
    return owner;
  }

  public ChangeItem getEndRevision() {
    return endRevision;
  }

  public boolean isFolder() {
    return leftEntry != null;
  }

  /**
   * Like isFolder, this only reports whether an entry has been set. Here it is the right entry.
   */
  public boolean isReadOnly() {
    return rightEntry != null;
  }

  public FileComparison createEditor(ActionSource actionSource) {
    // Either entry is still null if its setter was never called, and it is passed on as null.
    return FileComparison.create(sourceUrl, targetUrl, leftEntry, rightEntry, enabled, actionSource);
  }

  public String toString() {
    return new StringBuffer().append(leftEntry).append(" - ").append(rightEntry).append(DebugDump.identityTag(this)).toString();
  }

  public TextCodec getSourceUrl() {
    return sourceUrl;
  }

  public TextCodec getTargetUrl() {
    return targetUrl;
  }

  public ContentSource getLeftEntry() {
    return leftEntry;
  }

  public ContentSource getRightEntry() {
    return rightEntry;
  }

  public void setLeftEntry(ContentSource leftEntry) {
    this.leftEntry = leftEntry;
  }

  public void setRightEntry(ContentSource rightEntry) {
    this.rightEntry = rightEntry;
  }

  // The forms MergeDispatcher calls: the working file is the left entry and the pristine file the
  // right one, in the order of the two codecs the constructor takes.
  public void setWorkingFile(ContentSource entry) {
    setLeftEntry(entry);
  }

  public void setPristineFile(ContentSource entry) {
    setRightEntry(entry);
  }

  public ChangeItem getStartRevision() {
    return startRevision;
  }

  public StatusType getChangeKind() {
    return changeKind;
  }

  public void setChangeKind(StatusType changeKind) {
    this.changeKind = changeKind;
  }

  /**
   * The start revision must be non-null because its status is read at once, and the derived kind
   * replaces any kind set earlier.
   */
  public void setRevisions(ChangeItem startRevision, ChangeItem endRevision) {
    this.startRevision = startRevision;
    changeKind = toChangeKind(startRevision.getStatus());
    this.endRevision = endRevision;
  }

  /**
   * With no revisions set, this leaves any kind given to setChangeKind untouched.
   */
  public void refreshChangeKind() {
    if (startRevision != null) {
      changeKind = toChangeKind(startRevision.getStatus());
    }

  }

  /**
   * MERGED and MODIFIED both map to MODIFIED, and DELETED maps to REMOVED. Statuses are compared
   * by reference.
   */
  private static StatusType toChangeKind(WorkingCopyStatus2 kind) {
    if (kind == WorkingCopyStatus2.ADDED) {
      return StatusType.ADDED;
    }
    if (kind == WorkingCopyStatus2.COPIED) {
      return StatusType.COPIED;
    }
    if (kind == WorkingCopyStatus2.MERGED) {
      return StatusType.MODIFIED;
    }
    if (kind == WorkingCopyStatus2.MISSING) {
      return StatusType.MISSING;
    }
    if (kind == WorkingCopyStatus2.MODIFIED) {
      return StatusType.MODIFIED;
    }
    if (kind == WorkingCopyStatus2.DELETED) {
      return StatusType.REMOVED;
    }
    if (kind == WorkingCopyStatus2.REPLACED) {
      return StatusType.REPLACED;
    }
    if (kind == WorkingCopyStatus2.UNCHANGED) {
      return StatusType.UNCHANGED;
    }
    if (kind == WorkingCopyStatus2.UNVERSIONED) {
      return StatusType.UNVERSIONED;
    }
    // Any status not listed above, including null, falls back to MODIFIED.
    return StatusType.MODIFIED;
  }
}
