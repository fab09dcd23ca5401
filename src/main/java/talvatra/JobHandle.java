package talvatra;

/**
 * The window of one shell command (add, commit, log, ...): a job Dialog shown in a MainWindow2,
 * which is opened, or brought to the front, for each command the job runs.
 */
public final class JobHandle implements DataSourceProvider {
  private final ClientAdapterContext context;
  private final MergeInfo windows;
  private final Dialog content;
  private MainWindow2 window;

  static MainWindow2 getWindow(JobHandle job) {
    return job.window;
  }

  static void setWindow(JobHandle job, MainWindow2 window) {
    job.window = window;
  }

  static AbstractFrameContent getSettings(JobHandle job) {
    return job.content;
  }

  static WindowRegistry getModel(JobHandle job) {
    return job.windows.getProject();
  }

  /**
   * The job's name also keys its auto-close setting.
   */
  public JobHandle(String name, boolean cancellable, ClientAdapterContext context, AggregateContext clientAdapter,
                   EventSink2 taskList, Project project, RevisionedItem item, ModelSource2 modelSource,
                   EventSink2 taskRunner, Monitor monitor, ServiceBundle environment, Options options) {
    this.context = context;
    this.windows = environment.getViewModel();
    this.content = new Dialog(name, clientAdapter, this, project, taskList, item, modelSource, windows, context,
        taskRunner, environment.getDialogs(), environment.getRules(), clientAdapter.getDateTimeFormats(),
        environment.getStatusBar(), options);
  }

  /**
   * Shows the job window with the description as its title, then runs the command in it.
   */
  public void execute(CommandHandler command, ContextMenuProvider spec, String description) {
    EdtCheck.runOnEdt(new ShowJobWindowTask(this, description));
    content.invoke(command, spec);
  }

  /**
   * The job window's dialog displayer; it can be handed out before the window exists.
   */
  public ActionSource getProgress() {
    return content.displayer();
  }

  /**
   * Runs commands in the job window.
   */
  public Callback getResolver() {
    return content;
  }

  public RepositoryPoolFactory getDataSource() {
    return context.createDataSource(getProgress()).getDataSource();
  }
}
