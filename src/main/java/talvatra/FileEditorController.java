/*
 * Multi-page checkout-as-project flow built from a working-directory page, a repository status
 * page, a settings page, a target path page and a summary page, shown in that order. The settings
 * and target pages call back into setContext, setFile, setTarget and accept, and each of these
 * also updates the summary page. onShow clears the collected state. createCommand turns that state
 * into a CheckoutLocationTask.
 */
package talvatra;

import java.io.File;

final class FileEditorController extends ItemPage
  implements StringCallback
{
  private final ButtonPanel statusPanel;
  private final SettingsPanel settingsPanel;
  private final FilePathEditor targetPanel;
  private final ProjectInfoPanel changeHandler;

  private final Workspace2 workspace;
  private final ServiceContext context;

  private File file;
  private RepositoryConfig repositoryConfig;
  private RepositoryPath target;

  public FileEditorController(ModelSource modelSource,
                           Workspace2 workspace,
                           ServiceContext context,
                           ActionSource actionSource)
  {
    // actionSource is wrapped in a ModelWrapper for the page superclass and also handed to each
    // page below.
    super(new ModelWrapper(actionSource));

    this.workspace = workspace;
    this.context = context;

    Guard.requireNonNull(modelSource);

    setTitle(CreateModuleTexts.getCreateModuleLabel());

    showItem(new WorkingDirPanel(actionSource));

    statusPanel = new ButtonPanel(modelSource.getRepository2(), context.getWorkspace(), actionSource);
    showItem(statusPanel);

    settingsPanel = new SettingsPanel(this, modelSource.getRepository2(), context, actionSource);
    showItem(settingsPanel);

    targetPanel = new FilePathEditor(this, context.getErrorLog());
    showItem(targetPanel);

    changeHandler = new ProjectInfoPanel();
    showItem(changeHandler);

    initialize();
  }

  /**
   * Stores the chosen profile and pushes it to the settings page and the summary.
   */
  public void setContext(RepositoryConfig repositoryConfig)
  {
    this.repositoryConfig = repositoryConfig;
    settingsPanel.load(repositoryConfig);
    changeHandler.updateName(repositoryConfig);
  }

  public void accept(String className)
  {
    changeHandler.updateProject(className);
  }

  /**
   * Starts each showing fresh: earlier choices are dropped and the status and target pages reset.
   */
  protected void onShow()
  {
    super.onShow();

    file = null;
    repositoryConfig = null;
    target = null;

    statusPanel.reset();
    targetPanel.reset();
  }

  public void setFile(File file)
  {
    this.file = file;

    changeHandler.updatePath(file);
    targetPanel.load(file.getName());
  }

  public void setTarget(RepositoryPath path)
  {
    target = path;
    changeHandler.updateRepository(path);
  }

  /**
   * Reads repositoryConfig, file and target, so setContext and setFile must have run since the
   * last onShow; a null repositoryConfig fails at getLocation.
   */
  public SessionTask2 createCommand(ProjectContext projectContext)
  {
    // Remembers the chosen profile as the most recent one before the task is built.
    context.getSettings().setRecentProfile(repositoryConfig);

    boolean recursive = targetPanel.isSelected();
    Monitor filter = targetPanel.createMonitor(file);
    Handler3 location = repositoryConfig.getLocation();

    ApplyChangesRunnable helper =
      new ApplyChangesRunnable(filter, recursive, projectContext, workspace);
    final RepositoryPoolFactory openHandler =
      context.getErrorLog().createProjectContext(projectContext.getChanges(), projectContext.getSettings(), context.getWorkspace());

    return new CheckoutLocationTask(location, target, null, file, ChoiceMode.INFINITY, false, helper, projectContext, openHandler, projectContext.getSettings());
  }

  public void moveToPrevious()
  {
    // Defers the refresh to the Swing event thread instead of running it inside the current call.
    javax.swing.SwingUtilities.invokeLater(new AsyncRefresher(this));
  }

  static ButtonPanel getRepositoryModel(FileEditorController controller)
  {
    return controller.statusPanel;
  }
}
