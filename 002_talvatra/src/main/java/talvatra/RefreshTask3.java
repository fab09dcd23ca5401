package talvatra;

/**
 * Deferred refresh of a project opener. Action 4 also updates the items and the selection.
 */
class RefreshTask3 implements Runnable {
  final int action;
  final ProjectOpener owner;

  RefreshTask3(ProjectOpener self, int action) {
    this.owner = self;
    this.action = action;
  }

  public void run() {
    if (action == 4) {
      ChangeUtil.updateItems(ProjectOpener.getRootProvider(owner).getRoot(), ProjectOpener.getSettings(owner).getProjectData());

      ProjectOpener.getRootProvider(owner).updateSelection();
    }
    // The change is announced for every action, not only for 4.
    ProjectOpener.getSettings(owner).getQueryGroup().fireChanged();
  }

}
