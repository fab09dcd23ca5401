/*
 * A deferred task that updates a ProjectOpener's settings. When action is 4, it removes the
 * current project from the root provider and refreshes that provider first. It always fires a
 * change on the query group.
 */
package talvatra;

class RemoveProjectChoiceTask implements Runnable {
  final int action;
  final ProjectOpener owner;

  RemoveProjectChoiceTask(ProjectOpener self, int action) {
    this.owner = self;
    this.action = action;
  }

  public void run() {
    if (action == 4) {
      ProjectOpener.getRootProvider(owner).removeProject(ProjectOpener.getSettings(owner).getStatus().getProject());

      ProjectOpener.getRootProvider(owner).refresh();
    }
    ProjectOpener.getSettings(owner).getQueryGroup().fireChanged();
  }

}
