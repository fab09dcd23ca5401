/*
 * Repository path field whose base URL comes from another component. One factory follows a
 * RevisionLabelNode and the other a ProfileSelector, each through a listener. Each listener is
 * also called once at creation, so the field starts in step. Typed paths are validated and
 * resolved below the base URL. The public methods at the end expose the validated target under the
 * names other forms call.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * A field for selecting the repository location.
 */
public final class RepositoryNode2 extends PegRevisionField {

  public static RepositoryNode2 create(String title, SelectionDialogPanel panel, RevisionLabelNode f, ActionSource listener, boolean autoEnable) {
    RepositoryNode2 p = new RepositoryNode2(title, panel, listener, autoEnable);
    ChangeSetListener handler = new BaseTargetListener(p, f);
    f.addListener(handler);
    // Called once directly so the field reflects the current target before any change event
    // arrives.
    handler.onTargetChanged(f);
    return p;
  }

  public static RepositoryNode2 create(String title, SelectionDialogPanel panel, ProfileSelector w, ActionSource listener, boolean autoEnable) {
    RepositoryNode2 p = new RepositoryNode2(title, panel, listener, autoEnable);
    ChangeSetListener handler = new SelectionListener(w, p);
    w.addListener(handler);
    handler.onTargetChanged(w);
    return p;
  }

  private RepositoryNode2(String title, SelectionDialogPanel panel, ActionSource listener, boolean autoEnable) {
    super(title, panel, false, autoEnable, listener);
  }

  /**
   * Left empty, so the base URL is not written into the field.
   */
  protected void applyBaseUrl(Handler3 repositoryLocation) {
  }

  protected String relativize(Handler3 base, Handler3 subject) {
    RepositoryPath relative = subject.pathRelativeTo(base);
    // Null when subject is not below base.
    return relative != null ? relative.getPathString() : null;
  }

  protected Handler3 resolvePath(Handler3 base, String path) throws SVNException {
    // Missing input yields no target rather than an error.
    if (path == null || base == null) {
      return null;
    }

    // Invalid path text throws instead of descending.
    if (!ChangeEntry2.isValidPath(path)) {
      throw new UnexpectedStateException("Invalid path '" + path + "'.");
    }

    return base.descend(RepositoryPath.fromString(path));
  }

  public void setLocation(ChangeEntry2 path) {
    // A null location clears the text.
    setPathText(path != null ? path.getPath() : "");
  }


  public PegRevision getPegRevision() throws ItemException {
    return getValidTarget();
  }

  // The form ProjectPanel2 calls: the check that the field holds a valid target.
  public void doWork() throws ItemException {
    getValidTarget();
  }

  // The forms RevisionTreePanel calls: the field width, the check, and the target.
  public void setPageSize(int width) {
    setColumns(width);
  }

  public void ensureLoaded() throws ItemException {
    getValidTarget();
  }

  public PegRevision getSelection() {
    return tryGetTarget();
  }
}
