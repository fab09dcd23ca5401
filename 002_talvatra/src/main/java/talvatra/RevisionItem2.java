package talvatra;

import java.util.List;

/**
 * Revision entry bound to one working copy, whose items are filtered on each call.
 */
public final class RevisionItem2 implements RevisionItemSource {
  private final WorkingCopy workingCopy;
  private final RecompareState revision;
  private final ItemFilter filter;

  public RevisionItem2(WorkingCopy workingCopy, RecompareState revision, ItemFilter filter) {
    Guard.requireNonNull(workingCopy);
    Guard.requireNonNull(revision);
    Guard.requireNonNull(filter);
    this.workingCopy = workingCopy;
    this.revision = revision;
    this.filter = filter;
  }

  public String getRevisionText() {
    return revision.getText();
  }

  public WorkingCopy getWorkingCopy() {
    return workingCopy;
  }

  /**
   * Collects the items anew on each call, so filter changes are picked up.
   */
  public List getItems() {
    return RevisionItems.collect(revision, filter);
  }

  public RecompareState getRevisionValue() {
    return revision;
  }

}
