/*
 * Opens a MainWindow at the repository URL of one selected change or property item. It works out a
 * base URL to open from, preferring the location of a matching repository profile. It then passes
 * the item's path relative to that base, along with the profile's text encoding.
 */
package talvatra;

public final class ResolvedUrlAction extends ConditionalAction {
  private final SvnContext resolver;

  public static ResolvedUrlAction create(ViewContext view, SvnContext svnContext) {
    // Returns null when the license is not valid, so callers must check the result.
    if (!License.getCurrent().isValid()) {
      return null;
    }
    return new ResolvedUrlAction(view, svnContext);
  }

  private ResolvedUrlAction(ViewContext view, SvnContext resolver) {
    super(view);
    this.resolver = resolver;
    view.register(this);
  }

  protected boolean matches(SelectionState2 selection, Event event) {
    // Each branch needs exactly one item, and that item must have a source URL.
    boolean hasChangeUrl = selection.isGroupA() && selection.isSingle() && selection.getSingleItem().getSource() != null;
    boolean hasProperty = event.canMerge(true) && event.isSingleSelectable(true)
                          && event.getSingleSelection().getSource() != null;
    return hasChangeUrl || hasProperty;
  }

  protected void processWithProperty(ViewContext view, Event event) {
    applyLink(view.getWorkspace().getWorkingCopyState(), event.getSingleSelection());
  }

  protected void processWithChange(ViewContext view, SelectionState2 selection) {
    ChangeItem item = selection.getSingleItem();
    Guard.requireNonNull(item);
    applyLink(view.getWorkspace().getWorkingCopyState(), item);
  }

  private void applyLink(WorkingCopyState state, Node node) {
    Handler3 url = node.getSource();
    Guard.requireNonNull(url);

    RepositoryConfig profile = resolver.getRepositoryProfiles().findProfileByUrl(url);
    Handler3 base;
    // The base is a matching profile's location. Failing that, it is the working copy root's URL
    // when that is an ancestor of the item's URL, and otherwise the item's URL itself.
    if (profile != null) {
      base = profile.getLocation();
    } else {
      base = null;
      // The working-copy state and its node may be null; both are checked before the fallback is
      // read.
      if (state != null && state.getNode() != null) {
        Handler3 fallback = state.getNode().getSource();
        if (fallback != null && fallback.isAncestorOf(url)) {
          base = fallback;
        }
      }
      if (base == null) {
        base = url;
      }
    }
    // The encoding is null when no profile matched.
    String encoding = profile != null ? profile.getTextFileEncoding() : null;
    MainWindow.create(resolver).open(base, encoding, RepositoryPath.fromString(url.pathRelativeTo(base).getPath()));
  }
}
