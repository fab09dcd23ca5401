package talvatra;

import org.tmatesoft.svn.core.internal.wc.admin.SVNEntry;

/**
 * A pair of a model entry and the corresponding SVN entry.
 */
public final class EntryPair {
  /**
   * Holds a model entry together with its matching SVN entry.
   */
  private final ChangeEntry2 model;
  private final SVNEntry entry;

  public EntryPair(ChangeEntry2 model, SVNEntry entry) {
    this.model = model;
    this.entry = entry;
  }

  public ChangeEntry2 getModel() {
    return model;
  }

  public SVNEntry getEntry() {
    return entry;
  }

  // The forms RevisionResolver calls: getFile is getModel, getSvnEntry is getEntry.
  public ChangeEntry2 getFile() {
    return getModel();
  }

  public SVNEntry getSvnEntry() {
    return getEntry();
  }

}
