/*
 * Action handler that refreshes working copy status through a RefreshThread. It is enabled only
 * while the workspace has a query group and the thread is not loading; start and stop both just
 * call refresh. perform uses the dialog-driven refreshStatus when the query group is dirty and the
 * scope-driven applyStatus otherwise. Both end in reloadAll, reloadTree or refreshNode on the
 * thread.
 */
package talvatra;

public final class MergeStatusHandler extends AbstractChangeHandler<ProjectContext2>
  implements Lifecycle
{
  private final RefreshThread owner;
  private final TargetProvider source;
  private RadioChoicePanel dialog;

  /**
   * The root scope reloads everything. Otherwise, the directory is the single selected project
   * node's directory or the query group's node, and a missing directory also reloads everything.
   * Unversioned items are included for the selected-recursive scope or when the tree auto-expands.
   */
  public static void applyStatus(ScanSettings root, RefreshThread owner)
  {
    ProjectContext svnContext = owner.getContext();
    RecursionScope scope = root.getType();

    if (scope == RecursionScope.ROOT) {
      owner.reloadAll();
    } else {
      FlagChange tree = svnContext.getHistory();
      ValueWrapper wrapper = (ValueWrapper)TreeSelections.getSingleSelected(tree.getTree());
      Fetcher directory;
      if ((wrapper != null) && ((wrapper.getValue() instanceof ProjectNode)))
        directory = ((ProjectNode)wrapper.getValue()).getDirectory();
      else {
        directory = svnContext.getStatus().getQueryGroup().getNode();
      }
      if (directory == null) {
        owner.reloadAll();
      } else {
        boolean refreshUnversioned = (scope == RecursionScope.SELECTED_RECURSIVE) || (tree.isAutoExpand());
        owner.refreshNode(directory, refreshUnversioned);
      }
    }
  }

  public MergeStatusHandler(ProjectContext2 svnContext, RefreshThread owner, TargetProvider source)
  {
    super(svnContext);

    this.owner = owner;
    this.source = source;

    setIcon(Filter.getRefreshIcon());
    this.owner.addListener(this);
    svnContext.addListener(this);
  }

  protected boolean isEnabledFor(ProjectContext2 context)
  {
    return (context.getWorkspace().getQueryGroup() != null) && (!this.owner.isLoading());
  }

  protected void perform(ProjectContext2 context)
  {
    if (context.getWorkspace().getQueryGroup().isDirty())
      refreshStatus();
    else
      applyStatus(this.source.getTarget(), this.owner);
  }

  public void start()
  {
    updateEnabledState();
  }

  public void stop()
  {
    updateEnabledState();
  }

  private void updateEnabledState()
  {
    refresh();
  }

  private void refreshStatus()
  {
    ProjectContext svnContext = this.owner.getContext();
    FlagChange tree = svnContext.getHistory();

    TreeItem item = (TreeItem)TreeNavigation.getSelectedObject(tree);
    Fetcher root;
    if ((item instanceof ProjectNode))
      root = ((ProjectNode)item).getDirectory();
    else {
      root = null;
    }
    // A missing directory, or one with local changes, asks the user through a reused radio dialog.
    // Cancelling does nothing, the recursive option refreshes the node or everything, and the
    // other option reloads the tree.
    if ((root == null) || (WorkingCopyState.hasChanges(root))) {
      if (this.dialog == null) {
        this.dialog = new RadioChoicePanel();
      }
      if (!MessageDialogs.showDialog(this.dialog, svnContext.getSettings()))
        return;

      boolean recursive = this.dialog.isSelected();
      if (recursive) {
        if (root == null)
          this.owner.reloadAll();
        else
          this.owner.refreshNode(root, true);
      }
      else this.owner.reloadTree();

    }
    else
    {
      // Without local changes, the target's scope decides: root reloads the tree, and other scopes
      // refresh the node.
      RecursionScope scope = this.source.getTarget().getType();

      if (scope == RecursionScope.ROOT) {
        this.owner.reloadTree();
      } else {
        boolean refreshUnversioned = (scope == RecursionScope.SELECTED_RECURSIVE) || (tree.isAutoExpand());
        this.owner.refreshNode(root, refreshUnversioned);
      }
    }
  }
}
