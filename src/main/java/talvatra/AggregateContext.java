package talvatra;

/**
 * Facade that combines the application context, app settings, session factory, defaults and item
 * listener. Many getters change behavior depending on whether a status model is present.
 */
public final class AggregateContext
  implements ContextProvider, RepositoryHolder, TargetProvider, Cache2, WorkingCopyTarget,
             ViewContext3, ServiceHolder, CheckoutDirectoriesProvider, RevisionSource, DisplaySettingsHolder,
             ServiceLocator, PatchUrlHistoryProvider, ProjectContext4, SessionDataHolder, PanelProvider {
  private final HasStatusModel context;
  private final AppSettings services;
  private final SessionFactory2 repositoryState;
  private final ProjectDefaults fallbackSource;
  private final ItemChangeListener2 projectSettings;

  public AggregateContext(HasStatusModel appContext, AppSettings serviceSettings, SessionFactory2 repoState,
                          ProjectDefaults defaultSource, ItemChangeListener2 settingsListener) {
    // Only appContext and settingsListener are checked for null. The other three are stored as
    // given.
    this.context = Guard.requireNonNull(appContext);
    this.projectSettings = Guard.requireNonNull(settingsListener);
    this.services = serviceSettings;
    this.repositoryState = repoState;
    this.fallbackSource = defaultSource;
  }

  /**
   * The facade is rebuilt on every call, so the result always reflects the current status model.
   */
  public ConfigWriter getSettingsStore() {
    return this.createOperationsFacade().getSettingsStore();
  }

  public NamedListSource getRevisions() {
    return this.createOperationsFacade().getRevisions();
  }

  public WorkingCopySettings getWorkingCopySettings() {
    return this.createOperationsFacade().getWorkingCopySettings();
  }

  public ItemSink getItem() {
    return this.createOperationsFacade().getSettingsStore();
  }

  public MenuItemConsumer getMenuItemConsumer() {
    return this.repositoryState.getChangeReportAccelerators();
  }

  public TransactionDisplaySettings getRepositoryModel() {
    // Without a status model this returns null, whereas getOptions and getResultModel return new
    // objects.
    Monitor repo = this.context.getStatusModel();
    return repo == null ? null : repo.getSettings().getTransactionSettings().getDisplaySettings();
  }

  public CheckoutDirectories getSettings2() {
    return this.services.getAction().getCheckout();
  }

  /**
   * Requires a status model. If there is none, a NullPointerException is thrown.
   */
  public LogSettings getRepositoryModelLog() {
    return this.context.getStatusModel().getSettings().getActionSettings().getLogSettings();
  }

  public SessionData getRepository() {
    return this.context.getStatusModel().getSettings().getActionSettings().getAnnotateSettings();
  }

  public ScanSettings getTarget() {
    return this.services.getAction().getRefresh();
  }

  public SessionFactory2 getSessionFactory() {
    return this.repositoryState;
  }

  public ItemChangeListener2 getItemChangeListener() {
    return this.projectSettings;
  }

  public ClientFactory getClientFactory() {
    return this.services.getGlobalTextComponentSettings();
  }

  public MergeSettings getProject() {
    return this.services.getDefaultViewSettings();
  }

  public SimpleHandler getSimpleHandler() {
    return this.services.getAction().getFileCompareSettings();
  }

  public EditorSettings getEditorSettings() {
    return this.services.getAction().getOpen();
  }

  public ConflictSolverSettings getModel() {
    return this.services.getAction().getConflictSolver();
  }

  public RowConverter getRowConverter() {
    Monitor repo = this.context.getStatusModel();
    // Without a status model, the encoding settings come from the defaults source.
    return repo == null ? this.fallbackSource.getDefaults().getTextFileSettings() : repo.getSettings().getTextFileSettings();
  }

  // The service is the change report's "view unchanged files" setting (RevisionTask).
  public ViewUnchangedFilesSetting getService() {
    return getViewUnchangedFilesSetting();
  }

  public ReaderFactory getWorkingCopy() {
    return this.createOperationsFacade().getWorkingCopy();
  }

  public ScanSettings getRepositoryClient() {
    return getTarget();
  }

  public ViewUnchangedFilesSetting getViewUnchangedFilesSetting() {
    return this.services.getAction().getChangeReport();
  }

  public RecentPairHistory getContext() {
    return this.services.getAction().getRelocate();
  }

  public PatchUrlHistory getOptions() {
    Monitor repo = this.context.getStatusModel();
    // With no model, a new instance is returned each call and it is stored nowhere, so changes to
    // it are not kept.
    return repo == null ? new PatchUrlHistory() : repo.getSettings().getActionSettings().getPatchUrlsSettings();
  }

  public EncodingSettings getResultModel() {
    Monitor repo = this.context.getStatusModel();
    return repo == null ? new EncodingSettings() : repo.getSettings().getTextFileSettings();
  }

  public SettingsStore2 getWindowBounds() {
    return this.services.getWindowBounds();
  }

  public DateTimeFormats getDateTimeFormats() {
    return this.services.getDateFormat();
  }

  public ActionSettings getActionSettings() {
    return this.services.getAction();
  }

  public ViewSettings createPanel() {
    return this.services.getUiSettings();
  }

  /**
   * getCompareEditorSettings and getCommandRunner both return the same object as getProject.
   */
  public CompareEditorSettings getCompareEditorSettings() {
    return this.getProject();
  }

  public TextViewSettings getCommandRunner() {
    return this.getProject();
  }

  private ServiceLocator2 createOperationsFacade() {
    // Uses the status model's settings when a model is present, otherwise the defaults. The
    // remaining arguments come from the app settings.
    return new ServiceLocator2(this.context.getStatusModel() != null ? this.context.getStatusModel().getSettings() : this.fallbackSource.getDefaults(),
      this.services.getAction().getCommit(),
      this.services.getAction().getRefresh(),
      this.services.getGlobalTextComponentSettings(),
      this.services.getDefaultViewSettings(),
      this.services.getSpellCheck(),
      this.services.getUiSettings(),
      this.getMenuItemConsumer());
  }
}
