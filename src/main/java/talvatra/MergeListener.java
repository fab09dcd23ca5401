/*
 * Change handler that, on each run, shows a dialog for a FileEditorController. If the dialog is
 * confirmed, it resolves the target project, refreshes it and queues the controller's command on
 * the project's repository.
 */
package talvatra;

public final class MergeListener extends AbstractChangeHandler {
  private final ProviderHolder context;
  private final Workspace2 filter;
  private final ServiceContext formatter;

  private FileEditorController cachedReport;

  public MergeListener(ProjectContext2 projectContext, ProviderHolder context,
                       Workspace2 filter, ServiceContext formatter) {
    super(projectContext);

    this.context = context;
    this.filter = filter;
    this.formatter = formatter;
    // Registers itself only after every field is set.
    projectContext.runCommand(this);
  }

  protected boolean accepts(ProjectContext2 projectContext) {
    return true;
  }

  protected void process(ProjectContext2 projectContext) {
    ActionSource options = projectContext.getOptions();

    // Built once from the first context's workspace and options and reused for every later run.
    if (cachedReport == null) {
      cachedReport = new FileEditorController(projectContext.getWorkspace(), filter, formatter, options);
    }

    if (!MessageDialogs.showDialog(cachedReport, options)) {
      return;
    }

    ProjectContext project = ChangeApplierUtil.resolveTarget(projectContext.getContext(), Boolean.TRUE, context);
    // Resolution must produce a project; a null result stops here.
    Guard.requireNonNull(project);

    SessionTask2 task = cachedReport.createCommand(project);

    project.refresh();
    project.getStatus().getRepository2().addSimpleCommand(task);
  }



  protected void perform(ChangeBase change) {
    // Both overrides cast their argument, so only ProjectContext2 changes can be handled.
    process((ProjectContext2)change);
  }

  protected boolean isEnabledFor(ChangeBase change) {
    return accepts((ProjectContext2)change);
  }
}
