package talvatra;

/**
 * Refreshes the already scanned repository directories.
 */
public final class RefreshAction extends AbstractChangeHandler<ActionHost> {
  // Fields ---------------------------------------------------------------------------

  private final RevisionPanelController panelController;

  // Setup ----------------------------------------------------------------------------

  public static String getName() {
    return "Refresh";
  }

  public static String getDescription() {
    return "Refresh already scanned repository directories.";
  }

  public RefreshAction(ActionHost host, RevisionPanelController panelController) {
    super(host);

    this.panelController = panelController;

    setFilter(Filter.all());
    host.register(this);
  }

  /**
   * Enabled only once the tree has a current node.
   */
  protected boolean accepts(ActionHost host) {
    return panelController.getTreeState().getNode() != null;
  }

  protected void handleEvent(ActionHost host) {
    panelController.refreshAll();
  }
}
