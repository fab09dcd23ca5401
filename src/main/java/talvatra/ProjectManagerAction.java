package talvatra;

/**
 * Opens the project manager: the workspace's projects and groups as an editable tree; the changes
 * go back into the workspace when the dialog is confirmed.
 */
final class ProjectManagerAction extends ConfirmableAction {
  private final ChangeApplier applier;
  private final ProjectContext3 context;
  private final ActionSource source;

  public ProjectManagerAction(ChangeApplier applier, ProjectContext3 context, ActionSource source) {
    this.applier = Guard.requireNonNull(applier);
    this.context = Guard.requireNonNull(context);
    this.source = Guard.requireNonNull(source);
  }

  public void run() {
    AppSettings settings = context.getAppSettings();
    ActionPanel panel = new ActionPanel(applier, context.getJobQueue().getProject(), settings, context.getClientConfiguration(), source);
    panel.setTitle(ProjectDialogStrings.getProjectManagerTitle());
    panel.start(context.getWorkspace(), ProjectXmlConfig.buildXStream(context.getPathResolver(), settings));
    if (MessageDialogs.showDialog(panel, source)) {
      // The confirmed changes went into the workspace: its listeners (window titles, Open Project) are told.
      context.getWorkspace().refresh();
    }
  }
}
