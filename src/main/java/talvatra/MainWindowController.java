/*
 * Builds the preferences dialog as a tree of pages and shows it, reusing a single instance created
 * on first use. open copies the application's settings into four RepositoryCache working copies
 * and loads every page from them through initSettings and writeSettings. When the user confirms,
 * closeDialog reads the pages back into the copies through readSettings, applies all four copies
 * and then drops them. After a confirmed dialog, open schedules an update and refreshes the
 * repository context. While the dialog is showing, operationGuard holds a delegate, so a second
 * open only brings the dialog to the front.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * A dialog for general application settings.
 */
final class MainWindowController extends PageNavigationPanel {

  // =================================================================================================
  // Singleton instance for dialog with proper initialization state
  // =================================================================================================

  private static MainWindowController INSTANCE;

  public static void open(ActionSource owner, ViewContext4 appModel) {

    // Must run on the event dispatch thread, because INSTANCE is read and written without locking.
    EdtCheck.check();
    Guard.requireNonNull(owner);
    Guard.requireNonNull(appModel);

    if(INSTANCE == null) {
      INSTANCE = new MainWindowController();
    }

    // A non-null delegate means an earlier open call is still showing the dialog.
    if(INSTANCE.operationGuard.getDelegate() != null) {
      // we are still open; bail out
      INSTANCE.operationGuard.toFront();
      return;
    }

    INSTANCE.operationGuard.setDelegate(owner);

    // Working copies are rebuilt from the current models on every open.
    INSTANCE.initSettings(appModel.getTreeModel(), appModel.getTableModel(), appModel.getSelectionModel(), appModel.getEventBus());
    final SettingsListener progress = appModel.getRoot();

    // The state is snapshotted before the dialog is shown; scheduleUpdate runs only after a
    // confirmed dialog.
    progress.snapshotState();

    try {
      // A false result returns early and skips both scheduleUpdate and the repository refresh.
      if(!MessageDialogs.showDialog(INSTANCE, owner)) {
        return;
      }
    } finally {
      // Clearing the delegate in finally lets a later open show the dialog again, even if showing
      // it threw.
      INSTANCE.operationGuard.setDelegate(null);
    }

    progress.scheduleUpdate(owner);

    appModel.getRepositoryContext().refresh();
  }

  // =================================================================================================
  // State used within the dialog
  // =================================================================================================

  private final DelegatingDialogDisplayer operationGuard = new DelegatingDialogDisplayer();
  /**
   * Wraps operationGuard; closeDialog passes any failed read of the pages to it.
   */
  private final ChangeAcceptor context;

  // =================================================================================================
  // Panels
  // =================================================================================================

  // top-level folder panels

  private final StartupPreferences optionsState;
  private final ConfirmationOptionsPanel sessionState;
  private final DateFormatPanel fontState;
  private final ReferenceOwner keyBindings;
  private final ContextMenuPanel mainView;
  // some special panels may not be available on all platforms
  private final ShellIntegrationPage editorPanel;

  // view-related pages

  private final FilterSettingsPanel viewSettings;
  private final ViewModePanel treeOptions;
  private final OpenFilesLimitPanel filterSettings;
  private final CompositeSectionPanel colorSettings;

  // editor-related pages

  private final EditorPreferencesPage builtInEditorsPage;
  private final ViewDefaultsPage viewDefaultsPage;

  // toolbar-related pages

  private final ConfigurationPanel toolbarPage;

  // TalvaTra-related pages

  private final ConnectionSettingsPanel talvaTraPage;
  private final DirectoryCommandPanel notificationSettings;

  // advanced-related pages

  private final MemorySettingsPage memorySettings;
  private final SwitchablePanel sharedSettings;
  private final ServerSettingsPanel appInfo;

  // =================================================================================================
  // Model synchronization
  // =================================================================================================

  private RepositoryCache layoutState;
  /**
   * These fields and layoutState are set only between initSettings and a successful closeDialog,
   * which resets them to null.
   */
  private RepositoryCache optionState;
  private RepositoryCache panelState;
  private RepositoryCache extraState;

  // =================================================================================================
  // Construction
  // =================================================================================================

  /**
   * Creates the dialog.
   */
  private MainWindowController() {

    setTitle(PreferenceLabels.getPreferencesTitle());

    this.context = new ModelWrapper(operationGuard);

    // pages

    // top-level folder pages
    this.optionsState = new StartupPreferences();
    this.sessionState = new ConfirmationOptionsPanel();
    this.fontState = new DateFormatPanel();
    this.keyBindings = new ReferenceOwner(context);
    this.mainView = new ContextMenuPanel(MainMenuBuilder.getMainMenu(), ActionRegistry.getInstance(), operationGuard);
    // Its minimum width becomes REQUIRED_WIDTH, which is passed to several of the pages below.
    final JComponent menu = mainView.getComponent();

    // compute a sufficient width for the dialog
    final int REQUIRED_WIDTH = menu.getMinimumSize().width;

    // sub pages (sorted by folder containing them)
    this.builtInEditorsPage = new EditorPreferencesPage("Built-in Text Editors");
    this.viewDefaultsPage = new ViewDefaultsPage("View Defaults");
    this.toolbarPage = new ConfigurationPanel(context, operationGuard, REQUIRED_WIDTH);
    this.viewSettings = new FilterSettingsPanel();
    this.treeOptions = new ViewModePanel(operationGuard, REQUIRED_WIDTH, true);
    this.filterSettings = new OpenFilesLimitPanel();
    this.colorSettings = new CompositeSectionPanel();
    this.talvaTraPage = new ConnectionSettingsPanel(context, "TalvaTra's", operationGuard, REQUIRED_WIDTH);
    this.notificationSettings = new DirectoryCommandPanel(operationGuard);
    this.memorySettings = new MemorySettingsPage(REQUIRED_WIDTH);
    this.sharedSettings = new SwitchablePanel(context, operationGuard);
    this.appInfo = new ServerSettingsPanel("TalvaTra", VersionInfo.getInstance().isEap());

    // create OS-specific components that may or may not be available
    // and add them only if the required component is available
    this.editorPanel = createEditorPanel(REQUIRED_WIDTH);

    // build dialog

    // general settings
    {
      addPanel(optionsState, null);
      addPanel(sessionState, null);

      // The date format page doubles as a folder that holds the key binding page and the menu
      // page.
      NamedComponentItem generalFolder = addPanel(fontState, null);
      {
        addPanel(keyBindings, generalFolder);
        addTitledPanel(generalFolder, menu, mainView.getTitle());
      }
    }

    // view
    {
      // The view folder has no settings of its own; its page only asks the user to pick a
      // subcategory.
      final NamedComponentItem viewFolder = addPage(createSubcategoryPanel(), PreferenceLabels.getActionsLabel(), null);

      addPanel(viewSettings, viewFolder);
      addPanel(treeOptions, viewFolder);
      addPanel(filterSettings, viewFolder);
      addPanel(colorSettings, viewFolder);
    }

    // editors
    {
      final NamedComponentItem editorsFolder = addPanel(builtInEditorsPage, null);
      addPanel(viewDefaultsPage, editorsFolder);
    }

    // toolbar
    {
      addPanel(toolbarPage, null);
    }

    // TalvaTra
    {
      final NamedComponentItem talvaTraFolder = addPanel(talvaTraPage, null);
      addPanel(notificationSettings, talvaTraFolder);
    }

    // advanced
    {
      addPanel(memorySettings, null);
      addPanel(sharedSettings, null);

      // Null on platforms other than Windows and macOS, in which case the page is left out.
      if(editorPanel != null) {
        addPanel(editorPanel, null);
      }

      addPanel(appInfo, null);
    }

    initialize();
  }

  /**
   * Stores the edited settings and releases the working copies.
   */
  protected void closeDialog() {
    // Reading every page first means that a failure stops all four working copies from being
    // applied.
    try {
      readSettings((AppSettings) layoutState.getModel(), (ServerSettings) extraState.getModel());
    } catch(ItemException e) {
      // The error is reported and super.closeDialog is skipped, so the dialog does not close.
      context.accept(e);
      return;
    }
    // Reached only after every page has been read without error.
    layoutState.apply();
    optionState.apply();
    panelState.apply();
    extraState.apply();
    // Cleared so that the next open builds new working copies.
    layoutState = null;
    optionState = null;
    panelState = null;
    extraState = null;

    super.closeDialog();
  }

  protected void initSettings(AppSettings appSettings, PopupMenuSettings popupMenuSettings, SessionFactory2 pathServerSettings, ServerSettings serverSettings) {

    // Each cache pairs a model with a persistence helper; getModel supplies the object that the
    // pages load from and save to.
    layoutState = new RepositoryCache(appSettings, AppSettings.createMapper());
    optionState = new RepositoryCache(popupMenuSettings, PopupMenuSettings.loadDefault());
    panelState = new RepositoryCache(pathServerSettings, SessionFactory2.createPersister());
    extraState = new RepositoryCache(serverSettings, ServerSettings.createXmlContext());

    // The casts rely on getModel returning an object of the same type as the one given to each
    // cache.
    writeSettings((AppSettings) layoutState.getModel(), (PopupMenuSettings) optionState.getModel(), (SessionFactory2) panelState.getModel(), (ServerSettings) extraState.getModel());
  }

  // =================================================================================================
  // Helpers
  // =================================================================================================

  private ShellIntegrationPage createEditorPanel(int REQUIRED_WIDTH) {
    // Windows and macOS get different page classes; any other platform gets null.
    if(Platform.isWindows()) {
      return new ShellIntegrationPanel(operationGuard, REQUIRED_WIDTH);
    } else if(Platform.isMacRuntime()) {
      return new SimpleShellIntegrationPage(operationGuard);
    } else {
      return null;
    }
  }

  private void writeSettings(AppSettings appSettings, PopupMenuSettings popupMenuSettings, SessionFactory2 pathServerSettings, ServerSettings serverSettings) {
    
    // general settings
    optionsState.saveState(appSettings.getStartup());
    sessionState.load(appSettings.getProject());
    fontState.load(appSettings.getUiSettings(), appSettings.getDateFormat());
    // Key bindings are loaded from the third model rather than from AppSettings.
    keyBindings.storeAccelerators(pathServerSettings.createBindings());
    mainView.updateTrees(popupMenuSettings);
    colorSettings.addListener(appSettings.getAction().getRefresh());

    // editor settings
    builtInEditorsPage.load(appSettings.getGlobalTextComponentSettings());
    viewDefaultsPage.addListener(appSettings.getDefaultViewSettings());

    // toolbar settings
    toolbarPage.onComparatorsChanged(appSettings.getAction().getFileCompareSettings());

    // other view settings
    viewSettings.loadSettings(appSettings.getAction().getCommit());
    treeOptions.syncSelection(appSettings.getAction().getConflictSolver());
    filterSettings.load(appSettings.getAction().getOpen());

    // version control specific settings (SVN)
    talvaTraPage.setListener(appSettings.getAction().getOpen().getEditorList());
    notificationSettings.onSelectionChanged(appSettings.getAction().getOpen().getDirectoryCommand());

    // advanced settings
    memorySettings.load(appSettings.getTransactionSettings());
    sharedSettings.load(appSettings.getSpellCheck());

    // The platform page exists only on Windows or macOS.
    if(editorPanel != null) {
      editorPanel.added(appSettings.getShellIntegration(), serverSettings);
    }

    appInfo.load(appSettings.getUpdateCheck());
  }

  /**
   * Reads the pages back in roughly the same order writeSettings loaded them, storing results only
   * in the AppSettings and ServerSettings copies. Any page can stop the read with ItemException;
   * values written to the copies before that point stay in the copies but are not applied.
   */
  private void readSettings(AppSettings appSettings, ServerSettings serverSettings) throws ItemException {

    // general settings
    optionsState.loadState(appSettings.getStartup());
    sessionState.save(appSettings.getProject());
    fontState.save(appSettings.getUiSettings(), appSettings.getDateFormat());
    keyBindings.apply();
    colorSettings.removeListener(appSettings.getAction().getRefresh());

    // editor settings
    builtInEditorsPage.save(appSettings.getGlobalTextComponentSettings());
    viewDefaultsPage.removeListener(appSettings.getDefaultViewSettings());

    // toolbar settings
    toolbarPage.onComparatorsReset(appSettings.getAction().getFileCompareSettings());

    // other view settings
    viewSettings.saveSettings(appSettings.getAction().getCommit());
    treeOptions.addMenuItems(appSettings.getAction().getConflictSolver());
    filterSettings.save(appSettings.getAction().getOpen());

    // version control specific settings (SVN)
    notificationSettings.applyDirectory(appSettings.getAction().getOpen().getDirectoryCommand());

    // advanced settings
    memorySettings.save(appSettings.getTransactionSettings());
    sharedSettings.save(appSettings.getSpellCheck());

    if(editorPanel != null) {
      editorPanel.removed(appSettings.getShellIntegration(), serverSettings);
    }

    appInfo.save(appSettings.getUpdateCheck());
  }

  /**
   * Uses the panel's own title and returns the new tree item, so the item can serve as the parent
   * of later pages.
   */
  private NamedComponentItem addPanel(NamedComponent panel, NamedComponentItem parent) {
    return addTitledPanel(parent, panel.getComponent(), panel.getTitle());
  }

  private NamedComponentItem addTitledPanel(NamedComponentItem parent, JComponent panel, String title) {
    return addPage(panel, title, parent);
  }

  /**
   * Builds a placeholder page holding a single informational label in the first cell of a form
   * layout.
   */
  private static JComponent createSubcategoryPanel() {
    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.add(ImageFactory.createLabel("Please select a subcategory.", Icons.getInfoIcon()), builder.nextColumnIndex(), builder.nextRowIndex());
    return builder.getContainer();
  }
}
