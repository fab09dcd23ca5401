/*
 * Change handler that, for a workspace whose status has a project, shows a PathSelectionPanel
 * dialog loaded with that project. The panel is built on first use and reused afterwards, keeping
 * the app settings and the path provider from that first call. Only when the dialog returns true
 * are the status child nodes updated, events fired through the controller and the app settings
 * saved through the workspace.
 */
package talvatra;

public final class RevisionChangeHandler extends AbstractChangeHandler {

  private final EventBroadcaster controller;
  private final AppSettings resultSink;
  private final Workspace2 refresher;
  private PathSelectionPanel mergeState;

  public RevisionChangeHandler(ProjectContext2 workspace,
                               EventBroadcaster controller,
                               ClientContext settings) {
    super(workspace);

    this.controller = controller;
    this.resultSink = settings.getAppSettings();
    this.refresher = settings.getWorkspace();

    workspace.register(this);
  }

  protected void perform(ChangeBase change) {
    handleEvent((ProjectContext2)change);
  }

  protected boolean isEnabledFor(ChangeBase change) {
    return isEligible((ProjectContext2)change);
  }

  protected boolean isEligible(ProjectContext2 change) {
    return change.getContext().getStatus().getProject() != null;
  }

  protected void handleEvent(ProjectContext2 workspace) {
    processNode(workspace.getContext());
  }

  private void processNode(ProjectContext project) {
    final ActionSource pathProvider = project.getSettings();

    if (mergeState == null) {
      mergeState = new PathSelectionPanel(resultSink, pathProvider);
    }

    mergeState.update(project.getStatus().getProject());

    if (!MessageDialogs.showDialog(mergeState, pathProvider)) {
      return;
    }

    final ModelSource root = project.getStatus();
    root.getChildNodes().update();

    controller.fireEvents();
    refresher.save(resultSink);
  }

}
