package talvatra;

/**
 * A field for selecting the repository location.
 */
public final class RepositoryNode2 extends PegRevisionField {

  /**
   * Runs the handler once right after wiring, so the field reflects the current target before any
   * change event arrives.
   */
  public static RepositoryNode2 create(String title, SelectionDialogPanel panel, RevisionLabelNode f, ActionSource listener, boolean autoEnable) {
    RepositoryNode2 p = new RepositoryNode2(title, panel, listener, autoEnable);
    ChangeSetListener handler = new SelectionHandler2(p, f);
    f.setNode(handler);
    handler.onTargetChanged(f);
    return p;
  }

  public static RepositoryNode2 create(String title, SelectionDialogPanel panel, ProfileSelector w, ActionSource listener, boolean autoEnable) {
    RepositoryNode2 p = new RepositoryNode2(title, panel, listener, autoEnable);
    ChangeSetListener handler = new SelectionListener(w, p);
    w.addSelectionListener(handler);
    handler.onTargetChanged(w);
    return p;
  }

  private RepositoryNode2(String title, SelectionDialogPanel panel, ActionSource listener, boolean autoEnable) {
    super(title, panel, false, autoEnable, listener);
  }

  protected void applyBaseUrl(LabelSource repositoryLocation) {
  }

  protected String relativize(LabelSource base, LabelSource subject) {
    RepositoryPath relative = subject.getRelativePath(base);
    return relative != null ? relative.getPathString() : null;
  }

  /**
   * Returns null when either input is missing. A non-null path that fails EntryPath.isValidPath
   * raises TagException instead of being resolved.
   */
  protected LabelSource resolvePath(LabelSource base, String path) {
    if (path == null || base == null) {
      return null;
    }

    if (!ChangeEntry2.isValidPath(path)) {
      throw new UnexpectedStateException("Invalid path '" + path + "'.");
    }

    return base.resolve(RepositoryPath.fromString(path));
  }

  public void setLocation(ChangeEntry2 path) {
    // A null path clears the text instead of leaving the previous one.
    setPathText(path != null ? path.getPath() : "");
  }

}
