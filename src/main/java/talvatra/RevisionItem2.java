/*
 * Pairs a working-copy status node with a compared revision state; children come from wrapping the
 * revision's children through the document cache, and getValue and getRevisionValue both return
 * that revision.
 */
package talvatra;

import java.util.List;

public final class RevisionItem2 implements RevisionItemSource, DirectoryEntry, NamedValue {
  private final StatusTreeNode2 workingCopy;
  private final RecompareState revision;
  private final DocumentCache filter;

  public RevisionItem2(StatusTreeNode2 workingCopy, RecompareState revision, DocumentCache filter) {
    // All three arguments must be non-null.
    Guard.requireNonNull(workingCopy);
    Guard.requireNonNull(revision);
    Guard.requireNonNull(filter);
    this.workingCopy = workingCopy;
    this.revision = revision;
    this.filter = filter;
  }

  public String getRevisionText() {
    return revision.getTitle();
  }

  public StatusTreeNode2 getWorkingCopy() {
    return workingCopy;
  }

  public EntryListSource getSource() {
    // The entry-list source is the working-copy node itself.
    return getWorkingCopy();
  }

  // The name/value pair the tree's name column reads: the entry's name and its compared revision.
  public String getName() {
    return workingCopy.getName();
  }

  public Object getValue() {
    return revision;
  }

  public List getItems() {
    return ChildEntryWrapper.wrapChildren(revision, filter);
  }

  public RecompareState getRevisionValue() {
    return revision;
  }

}
