/*
 * Re-scans repository directories through the panel controller, and is enabled only while the
 * panel's tree model has a selected tree.
 */
package talvatra;

/**
 * Refreshes the already scanned repository directories.
 */
public final class RefreshAction extends AbstractChangeHandler<TreeSelectionProvider> {
  // Fields ---------------------------------------------------------------------------

  private final RevisionPanelController panelController;

  // Setup ----------------------------------------------------------------------------

  public static String refreshLabel() {
    return "Refresh";
  }

  public static String refreshDescription() {
    return "Refresh already scanned repository directories.";
  }

  public RefreshAction(TreeSelectionProvider host, RevisionPanelController panelController) {
    super(host);

    this.panelController = panelController;

    setIcon(Filter.getRefreshIcon());
    // The action adds itself as the host's listener while it is being built, so no separate
    // registration step is needed.
    host.addListener(this);
  }

  /**
   * Enabled only once the tree has a current node.
   */
  protected boolean isEnabledFor(TreeSelectionProvider host) {
    return panelController.getTreeModel().getSelectedTree() != null;
  }

  protected void perform(TreeSelectionProvider host) {
    // The host argument is unused; the whole refresh is delegated to the panel controller's
    // refreshAll.
    panelController.refreshAll();
  }
}
