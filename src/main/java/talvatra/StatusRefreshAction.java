/*
 * Action that, for a context with a working copy, shows the refresh target's items in a table
 * dialog. Once the user confirms, it applies the target if the dialog's filter was active. It then
 * reloads the tree view unless the workspace filter matches the target path. The constructor
 * registers the action with its event.
 */
package talvatra;

public final class StatusRefreshAction extends AbstractChangeHandler<ProjectContext2> {
  private final RefreshTarget target;
  private final TreeView view;
  private final SelectionSource selectionSource;

  public StatusRefreshAction(ProjectContext2 event, RefreshTarget target, TreeView view,
                             SelectionSource selectionSource) {
    super(event);
    this.target = (RefreshTarget) Guard.requireNonNull(target);
    this.view = (TreeView) Guard.requireNonNull(view);
    this.selectionSource = (SelectionSource) Guard.requireNonNull(selectionSource);
    event.register(this);
  }

  /**
   * Only enabled for contexts with a working copy; perform checks this again since the state
   * may change.
   */
  protected boolean isEnabledFor(ProjectContext2 event) {
    return event.getContext().getRw() != null;
  }

  protected void perform(ProjectContext2 event) {
    if (event.getContext().getRw() == null) {
      return;
    }

    TableSettings settings = this.selectionSource.getSelection().getStateInfo().getSettings();
    DualTablePanel panel = new DualTablePanel(target.getItems(), true, Columns.getRefreshColumns(),
                                              settings);
    // Cancelling the dialog ends the action with nothing applied and no reload.
    if (!MessageDialogs.confirm(panel, event.getOptions())) {
      return;
    }

    if (panel.isFilterActive()) {
      this.target.apply();
    }

    refresh(event, target, this.view);
  }

  private static void refresh(ProjectContext2 event, RefreshTarget target, TreeView view) {
    PathFilter filter = event.getWorkspace().getFilterHolder().getFilter();
    // The view reloads when there is no filter or the filter does not match the target path; a
    // filter that matches that path skips the reload.
    if (filter == null || !filter.matches(target.getPath())) {
      view.reload();
    }
  }
}
