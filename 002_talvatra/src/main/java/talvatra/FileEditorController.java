package talvatra;

import java.io.File;

/**
 * Wizard page that collects a file, repository and target and builds a checkout task from them.
 */
final class FileEditorController extends ItemPage
  implements StringCallback
{
  private final StatusPanel statusPanel;
  private final SettingsPanel settingsPanel;
  private final TargetPanel targetPanel;
  private final ChangeHandler changeHandler;

  private final Workspace2 workspace;
  private final CheckoutContext context;

  private File file;
  private RepositoryConfig repositoryConfig;
  private RepositoryPath target;

  public FileEditorController(ModelSource modelSource,
                           Workspace2 workspace,
                           CheckoutContext context,
                           ActionSource actionSource)
  {
    super(new ModelWrapper(actionSource));

    this.workspace = workspace;
    this.context = context;

    Guard.requireNonNull(modelSource);

    setTitle(CreateModuleTexts.getCreateModuleLabel());

    showItem(new WorkingDirPanel(actionSource));

    statusPanel = new StatusPanel(modelSource.getChangeModel(), context.getActionSource(), actionSource);
    showItem(statusPanel);

    settingsPanel = new SettingsPanel(this, modelSource.getChangeModel(), context, actionSource);
    showItem(settingsPanel);

    targetPanel = new TargetPanel(this, context.getSessionFactory());
    showItem(targetPanel);

    changeHandler = new ChangeHandler();
    showItem(changeHandler);

    buildLayout();
  }

  public void setRevision(RepositoryConfig repositoryConfig)
  {
    this.repositoryConfig = repositoryConfig;
    settingsPanel.setRepository(repositoryConfig);
    changeHandler.setRepository(repositoryConfig);
  }

  public void accept(String className)
  {
    changeHandler.setPath(className);
  }

  protected void onShow()
  {
    super.onShow();

    // Clears earlier choices each time the page is shown, so createCommand relies on the setters
    // being called again.
    file = null;
    repositoryConfig = null;
    target = null;

    statusPanel.reset();
    targetPanel.reset();
  }

  public void setFile(File file)
  {
    this.file = file;

    changeHandler.setFile(file);
    targetPanel.setName(file.getName());
  }

  public void setTarget(RepositoryPath path)
  {
    target = path;
    changeHandler.setTarget(path);
  }

  public SessionTask2 createCommand(ProjectContext projectContext)
  {
    // The chosen repository is stored in the session state before the command is built.
    context.getSessionState().setRepository(repositoryConfig);

    boolean recursive = targetPanel.isRecursive();
    Monitor filter = targetPanel.createMonitor(file);
    // repositoryConfig must have been set through setRevision, or this dereference fails.
    Handler3 location = repositoryConfig.getLocation();

    CheckoutHelper helper =
      new CheckoutHelper(filter, recursive, projectContext, workspace);
    final RepositoryPoolFactory openHandler =
      context.getSessionFactory().openRepository(projectContext.getChanges(), projectContext.getSettings(), context.getActionSource());

    // Builds the checkout with the default choice mode and no explicit revision argument.
    return new CheckoutTask2(location, target, null, file, ChoiceMode.DEFAULT, false, helper, projectContext, openHandler, projectContext.getSettings());
  }

  /**
   * Deferred through invokeLater so navigation happens after the current event is handled.
   */
  public void moveToPrevious()
  {
    EdtCheck.invokeLater(new MoveToPreviousRunnable(this));
  }

  static StatusPanel getStatusPanel(FileEditorController controller)
  {
    return controller.statusPanel;
  }
}
