package talvatra;

import javax.swing.JComponent;

/**
 * A dialog for general application settings.
 */
final class MainWindowController extends PreferencesDialogBase {

  // =================================================================================================
  // Singleton instance for dialog with proper initialization state
  // =================================================================================================

  private static MainWindowController INSTANCE;

  /**
   * Must be called on the event thread. There is only one dialog; if it is already showing,
   * calling this again only hides it.
   */
  public static void open(ActionSource owner, ViewContext4 appModel) {

    EdtCheck.check();
    Guard.requireNonNull(owner);
    Guard.requireNonNull(appModel);

    if(INSTANCE == null) {
      INSTANCE = new MainWindowController();
    }

    // A delegate that is set means the dialog is still showing.
    if(INSTANCE.operationGuard.getDelegate() != null) {
      // we are still open; bail out
      INSTANCE.operationGuard.toFront();
      return;
    }

    INSTANCE.operationGuard.setDelegate(owner);

    // Each time the dialog opens, it gets fresh working copies of the settings.
    INSTANCE.initSettings(appModel.getTreeModel(), appModel.getTableModel(), appModel.getSelectionModel(), appModel.getEventBus());
    final ChangeTracker progress = appModel.getRoot();

    progress.start();

    // The delegate is cleared in every case, so a later open is not seen as the dialog still
    // showing.
    try {
      // If the dialog is cancelled, finish and refresh are skipped.
      if(!MessageDialogs.showDialog(INSTANCE, owner)) {
        return;
      }
    } finally {
      INSTANCE.operationGuard.setDelegate(null);
    }

    progress.finish(owner);

    appModel.getRepositoryContext().refresh();
  }

  // =================================================================================================
  // State used within the dialog
  // =================================================================================================

  private final DelegatingDialogDisplayer operationGuard = new DelegatingDialogDisplayer();
  private final ChangeAcceptor context;

  // =================================================================================================
  // Panels
  // =================================================================================================

  // top-level folder panels

  private final StartupPreferences optionsState;
  private final ConfirmationOptionsPanel sessionState;
  private final UiSettingsPage fontState;
  private final ReferenceOwner keyBindings;
  private final ContextMenuPanel mainView;
  // some special panels may not be available on all platforms
  private final ItemListener2 editorPanel;

  // view-related pages

  private final ViewSettingsPage viewSettings;
  private final TreeOptionsPage treeOptions;
  private final PanelProvider2 filterSettings;
  private final CompositeSectionPanel colorSettings;

  // editor-related pages

  private final EditorPreferencesPage builtInEditorsPage;
  private final ViewDefaultsPage viewDefaultsPage;

  // toolbar-related pages

  private final ToolbarPage toolbarPage;

  // TalvaTra-related pages

  private final ConnectionSettingsPanel talvaTraPage;
  private final NotificationSettingsPage notificationSettings;

  // advanced-related pages

  private final MemorySettingsPage memorySettings;
  private final SharedSettingsPage sharedSettings;
  private final ServerSettingsPanel appInfo;

  // =================================================================================================
  // Model synchronization
  // =================================================================================================

  private EditableCopy layoutState;
  private EditableCopy optionState;
  private EditableCopy panelState;
  private EditableCopy extraState;

  // =================================================================================================
  // Construction
  // =================================================================================================

  /**
   * Creates the dialog.
   */
  private MainWindowController() {

    setTitle(PreferencesLabels.getDialogTitle());

    this.context = new ModelWrapper(operationGuard);

    // pages

    // top-level folder pages
    this.optionsState = new StartupPreferences();
    this.sessionState = new ConfirmationOptionsPanel();
    this.fontState = new UiSettingsPage();
    this.keyBindings = new ReferenceOwner(context);
    this.mainView = new ContextMenuPanel(MenuConfiguration.getDefault(), ActionRegistry.getInstance(), operationGuard);
    final JComponent menu = mainView.getComponent();

    // compute a sufficient width for the dialog
    final int REQUIRED_WIDTH = menu.getMinimumSize().width;

    // sub pages (sorted by folder containing them)
    this.builtInEditorsPage = new EditorPreferencesPage("Built-in Text Editors");
    this.viewDefaultsPage = new ViewDefaultsPage("View Defaults");
    this.toolbarPage = new ToolbarPage(context, operationGuard, REQUIRED_WIDTH);
    this.viewSettings = new ViewSettingsPage();
    this.treeOptions = new TreeOptionsPage(operationGuard, REQUIRED_WIDTH, true);
    this.filterSettings = new PanelProvider2();
    this.colorSettings = new CompositeSectionPanel();
    this.talvaTraPage = new ConnectionSettingsPanel(context, "TalvaTra's", operationGuard, REQUIRED_WIDTH);
    this.notificationSettings = new NotificationSettingsPage(operationGuard);
    this.memorySettings = new MemorySettingsPage(REQUIRED_WIDTH);
    this.sharedSettings = new SharedSettingsPage(context, operationGuard);
    this.appInfo = new ServerSettingsPanel("TalvaTra", ApplicationServices.getInstance().getUpdateService());

    // create OS-specific components that may or may not be available
    // and add them only if the required component is available
    this.editorPanel = createEditorPanel(REQUIRED_WIDTH);

    // build dialog

    // general settings
    {
      // The pages are added in the order they appear in the tree; a page with null as parent is a
      // top-level node.
      addPanel(optionsState, null);
      addPanel(sessionState, null);

      NamedComponentItem generalFolder = addPanel(fontState, null);
      {
        addPanel(keyBindings, generalFolder);
        addTitledPanel(generalFolder, menu, mainView.getTitle());
      }
    }

    // view
    {
      final NamedComponentItem viewFolder = addPage(createSubcategoryPanel(), PreferencesLabels.getViewTitle(), null);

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

      if(editorPanel != null) {
        addPanel(editorPanel, null);
      }

      addPanel(appInfo, null);
    }

    finishInit();
  }

  /**
   * Stores the edited settings and releases the working copies.
   */
  protected void release() {
    // If a page rejects its input, the error is reported and release returns early, so nothing is
    // applied and the working copies stay for further editing.
    try {
      readSettings((AppSettings) layoutState.getCopy(), (ServerSettings) extraState.getCopy());
    } catch(ItemException e) {
      context.accept(e);
      return;
    }
    // All four copies are applied only after every page has been read without error.
    layoutState.apply();
    optionState.apply();
    panelState.apply();
    extraState.apply();
    layoutState = null;
    optionState = null;
    panelState = null;
    extraState = null;

    super.release();
  }

  protected void initSettings(AppSettings appSettings, PopupMenuSettings popupMenuSettings, SessionFactory2 pathServerSettings, ServerSettings serverSettings) {

    // Each EditableCopy works on a copy, so edits change the real settings only when apply is
    // called.
    layoutState = new EditableCopy(appSettings, AppSettings.createMapper());
    optionState = new EditableCopy(popupMenuSettings, PopupMenuSettings.loadDefault());
    panelState = new EditableCopy(pathServerSettings, SessionFactory2.createMapper());
    extraState = new EditableCopy(serverSettings, ServerSettings.createXmlContext());

    // Fills the pages from the copies, not from the live settings objects.
    writeSettings((AppSettings) layoutState.getCopy(), (PopupMenuSettings) optionState.getCopy(), (SessionFactory2) panelState.getCopy(), (ServerSettings) extraState.getCopy());
  }

  // =================================================================================================
  // Helpers
  // =================================================================================================

  private ItemListener2 createEditorPanel(int REQUIRED_WIDTH) {
    if(Platform.hasShellIntegration()) {
      return new ShellIntegrationPage(operationGuard, REQUIRED_WIDTH);
    } else if(Platform.hasSimpleShellIntegration()) {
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
    keyBindings.storeAccelerators(pathServerSettings.createBindings());
    mainView.updateTrees(popupMenuSettings);
    colorSettings.addListener(appSettings.getAction().getColors());

    // editor settings
    builtInEditorsPage.load(appSettings.getGlobalTextComponentSettings());
    viewDefaultsPage.load(appSettings.getDefaultViewSettings());

    // toolbar settings
    toolbarPage.load(appSettings.getAction().getToolbar());

    // other view settings
    viewSettings.load(appSettings.getAction().getViewSettings());
    treeOptions.load(appSettings.getAction().getTreeSettings());
    filterSettings.load(appSettings.getAction().getFilterSettings());

    // version control specific settings (SVN)
    talvaTraPage.load(appSettings.getAction().getFilterSettings().getConnectionSettings());
    notificationSettings.load(appSettings.getAction().getFilterSettings().getNotificationSettings());

    // advanced settings
    memorySettings.load(appSettings.getTransactionSettings());
    sharedSettings.load(appSettings.getSpellCheck());

    if(editorPanel != null) {
      editorPanel.added(appSettings.getShellIntegration(), serverSettings);
    }

    appInfo.load(appSettings.getUpdateCheck());
  }

  /**
   * Writes the pages back into the copies and may throw ItemException if input is invalid. The
   * popup menu, path server and connection settings are not read back here.
   */
  private void readSettings(AppSettings appSettings, ServerSettings serverSettings) throws ItemException {

    // general settings
    optionsState.loadState(appSettings.getStartup());
    sessionState.save(appSettings.getProject());
    fontState.save(appSettings.getUiSettings(), appSettings.getDateFormat());
    keyBindings.apply();
    colorSettings.removeListener(appSettings.getAction().getColors());

    // editor settings
    builtInEditorsPage.save(appSettings.getGlobalTextComponentSettings());
    viewDefaultsPage.save(appSettings.getDefaultViewSettings());

    // toolbar settings
    toolbarPage.save(appSettings.getAction().getToolbar());

    // other view settings
    viewSettings.save(appSettings.getAction().getViewSettings());
    treeOptions.save(appSettings.getAction().getTreeSettings());
    filterSettings.save(appSettings.getAction().getFilterSettings());

    // version control specific settings (SVN)
    notificationSettings.save(appSettings.getAction().getFilterSettings().getNotificationSettings());

    // advanced settings
    memorySettings.save(appSettings.getTransactionSettings());
    sharedSettings.save(appSettings.getSpellCheck());

    if(editorPanel != null) {
      editorPanel.removed(appSettings.getShellIntegration(), serverSettings);
    }

    appInfo.save(appSettings.getUpdateCheck());
  }

  private NamedComponentItem addPanel(NamedComponent panel, NamedComponentItem parent) {
    return addTitledPanel(parent, panel.getComponent(), panel.getTitle());
  }

  private NamedComponentItem addTitledPanel(NamedComponentItem parent, JComponent panel, String title) {
    return addPage(panel, title, parent);
  }

  private static JComponent createSubcategoryPanel() {
    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.add(ImageFactory.createLabel("Please select a subcategory.", IconSet.getInfoIcon()), builder.columnSpec(), builder.rowSpec());
    return builder.getPanel();
  }
}
