/*
 * Holds fifteen collaborators given to the constructor and returns each one through a getter.
 * Nothing is checked, copied or created here, so every getter returns exactly the reference that
 * was passed, including null. Field and getter names do not follow their types; for example,
 * settings holds a FileSelectionListener, rules a LogCache and host a TrayNotifier. Callers should
 * go by the type, not the name.
 */
package talvatra;

/**
 * Immutable holder for the services passed in at construction.
 */
public final class ServiceBundle {

  /**
   * Each argument is stored in the field of the same name. The third parameter is the
   * FileSelectionListener and the fourth the MergeInfo, the reverse of the order in which the
   * fields are declared below.
   */
  public ServiceBundle(TrayNotifier host, ServerSettings dialogs, FileSelectionListener settings, MergeInfo viewModel, AppSettings appSettings, TagBranchLayouts cache, LogCache rules, MenuBarProvider navigator, RepositoryProfiles sessionStore, Registry preferences, SessionFactory2 accelerators, ProjectDefaults projectDefaults, ItemChangeListener2 eventBus, Workspace2 workspace, ViewProvider statusBar) {
    this.host = host;
    this.dialogs = dialogs;
    this.viewModel = viewModel;
    this.settings = settings;
    this.appSettings = appSettings;
    this.cache = cache;
    this.rules = rules;
    this.navigator = navigator;
    this.sessionStore = sessionStore;
    this.preferences = preferences;
    this.accelerators = accelerators;
    this.projectDefaults = projectDefaults;
    this.eventBus = eventBus;
    this.workspace = workspace;
    this.statusBar = statusBar;
  }

  private final TrayNotifier host;
  private final ServerSettings dialogs;
  private final MergeInfo viewModel;
  private final FileSelectionListener settings;
  private final AppSettings appSettings;
  private final TagBranchLayouts cache;
  private final LogCache rules;
  private final MenuBarProvider navigator;
  private final RepositoryProfiles sessionStore;
  private final Registry preferences;
  private final SessionFactory2 accelerators;
  private final ProjectDefaults projectDefaults;
  private final ItemChangeListener2 eventBus;
  private final Workspace2 workspace;
  private final ViewProvider statusBar;

  /**
   * All getters below are plain reads of final fields set once in the constructor, so the values
   * never change after construction.
   */
  public TrayNotifier getHost() {
    return host;
  }

  public ServerSettings getDialogs() {
    return dialogs;
  }

  public FileSelectionListener getSettings() {
    return settings;
  }

  public MergeInfo getViewModel() {
    return viewModel;
  }

  public AppSettings getAppSettings() {
    return appSettings;
  }

  public TagBranchLayouts getCache() {
    return cache;
  }

  public LogCache getRules() {
    return rules;
  }

  public MenuBarProvider getNavigator() {
    return navigator;
  }

  public RepositoryProfiles getSessionStore() {
    return sessionStore;
  }

  public Registry getPreferences() {
    return preferences;
  }

  public SessionFactory2 getAccelerators() {
    return accelerators;
  }

  public ProjectDefaults getProjectDefaults() {
    return projectDefaults;
  }

  public ItemChangeListener2 getEventBus() {
    return eventBus;
  }

  public Workspace2 getWorkspace() {
    return workspace;
  }

  public ViewProvider getStatusBar() {
    return statusBar;
  }
}
