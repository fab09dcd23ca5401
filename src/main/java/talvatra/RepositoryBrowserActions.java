/*
 * Defines the repository browser's actions. A static block registers every action id in one shared
 * keymap, each with an optional key stroke, a label and a description, and then builds the menu
 * bar structure once from that keymap. Each instance binds a handler to every id for its own tree
 * controller and window. It then builds menu bars, a toolbar, and directory and file popups from
 * the shared ids together with its own handler registry. The keymap and menu structure are
 * complete before any instance exists, because class initialization finishes first.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

final class RepositoryBrowserActions extends ObservedQuery {

     // Fields =================================================================

    private static final ActionId STOP = ActionId.of("stop");
    /**
     * The same id constants key the keymap entries, the menu and toolbar layouts and each
     * instance's handler registry.
     */
    private static final ActionId OPEN_PROFILE = ActionId.of("open-profile");
    private static final ActionId PROFILE_MANAGER = ActionId.of("profile-manager");
    private static final ActionId VIEW_RECURSIVE = ActionId.of("view-recursive");
    private static final ActionId REFRESH = ActionId.of("refresh");
    private static final ActionId SET_REVISION = ActionId.of("set-revision");
    private static final ActionId CREATE_DIRECTORY = ActionId.of("create-directory");
    private static final ActionId REMOVE = ActionId.of("remove");
    private static final ActionId OPEN_FILE = ActionId.of("open-file");
    private static final ActionId LOG = ActionId.of("log");
    private static final ActionId REVISION_GRAPH = ActionId.of("revision-graph");
    private static final ActionId ANNOTATE = ActionId.of("annotate");
    private static final ActionId COPY = ActionId.of("copy");
    private static final ActionId MOVE = ActionId.of("move");
    private static final ActionId CHECKOUT = ActionId.of("checkout");
    private static final ActionId CHECKOUT_FILE = ActionId.of("checkout-file");
    private static final ActionId SHOW_PROPERTIES = ActionId.of("show-properties");
    private static final ActionId TAG_LAYOUT_CONFIGURE = ActionId.of("tag-layout-configure");
    private static final ActionId TAG_LAYOUT_DISMISS = ActionId.of("tag-layout-dismiss");
    private static final ActionId WINDOW_NEW = ActionId.of("window-new");
    private static final ActionId WINDOW_REPOSITORY_BROWSER = ActionId.of("window-repository-browser");
    private static final ActionId WINDOW_SHOW_TRANSACTION_WINDOW = ActionId.of("window-show-transaction-window");

    /**
     * Shared by all instances. It must exist before the static block below uses it, which holds
     * because static initializers run in textual order.
     */
    private static final DefaultKeymap ACTIONS = KeyBindings.createKeyMap();

    /**
     * Assigned at the end of the static block, after every action is registered, because the menu
     * builders are created from ACTIONS and add the registered ids.
     */
    private static final MenuContainer MENU_BAR;

    /**
     * The tree controller's own model. Most handlers are built on it, the profile action is
     * wrapped by it, and setActive switches it.
     */
    private final TreeSelectionProvider repository;

    static {
        // Each registration passes the id, a key stroke or null for none, a label, a description,
        // true and an empty argument array. Placement in menus and toolbars is decided separately
        // by the builder methods.
        ACTIONS.registerAction(ANNOTATE,                        null,                                                                                       Labels.getMenuTitle(),                                    Labels.getDescription(), true, new Object[0]);

        ACTIONS.registerAction(CHECKOUT,                        null,                                                                                       CheckOutStrings.getCheckOutAction(),              CheckOutStrings.getCheckOutDescription(), true, new Object[0]);
        ACTIONS.registerAction(CHECKOUT_FILE,                   null,                                                                                       SaveAsTexts.getName(),                  SaveAsTexts.getDescription(), true, new Object[0]);
        // Copy, move and create-directory use the bare function keys F5, F6 and F7, and opening a
        // file uses plain Enter.
        ACTIONS.registerAction(COPY,                            KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0),                                                 CopyMoveStrings.getCopyLabel(),                         CopyMoveStrings.getCopyDescription(), true, new Object[0]);
        ACTIONS.registerAction(CREATE_DIRECTORY,                KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0),                                                 RepositoryBrowserStrings2.getCreateDirectoryLabel(),    RepositoryBrowserStrings2.getCreateDirectoryDescription(), true, new Object[0]);
        ACTIONS.registerAction(OPEN_FILE,                       KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),                                               OpenActionText.getTitle(),                  OpenActionText.getDescription(), true, new Object[0]);

        // Log uses KeyModifiers.acceleratorModifier, as do remove, refresh and new-window, so all
        // four share one modifier.
        ACTIONS.registerAction(LOG,                             KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyModifiers.acceleratorModifier),                   LogOptionTexts.getTitle(),               LogOptionTexts.getLogTooltip(), true, new Object[0]);
        ACTIONS.registerAction(MOVE,                            KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0),                                                 CopyMoveStrings.getMoveLabel(),                         CopyMoveStrings.getMoveDescription(), true, new Object[0]);
        ACTIONS.registerAction(OPEN_PROFILE,                    null,                                                                                       RepositoryBrowserStrings.openLabel(),                   RepositoryBrowserStrings.openDescription(), true, new Object[0]);
        ACTIONS.registerAction(PROFILE_MANAGER,                 null,                                                                                       ProfileTexts.manageProfilesTitle(),                            ProfileTexts.addRemoveEditDescription(), true, new Object[0]);
        // VK_SUBTRACT is the numeric keypad minus key, so remove needs keypad minus together with
        // the accelerator modifier.
        ACTIONS.registerAction(REMOVE,                          KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, KeyModifiers.acceleratorModifier),            RepositoryBrowserStrings2.getRemoveLabel(),             RepositoryBrowserStrings2.getRemoveDescription(), true, new Object[0]);
        ACTIONS.registerAction(REVISION_GRAPH,                  null,                                                                                       RevisionGraphStrings.getRevisionGraphName(),              RevisionGraphStrings.getRevisionGraphDescription(), true, new Object[0]);

        ACTIONS.registerAction(SET_REVISION,                    null,                                                                                       RepositoryBrowserStrings2.getShowRevisionLabel(),       RepositoryBrowserStrings2.getShowRevisionDescription(), true, new Object[0]);
        ACTIONS.registerAction(SHOW_PROPERTIES,                 null,                                                                                       RepositoryBrowserStrings2.getShowPropertiesText(),      RepositoryBrowserStrings2.getShowPropertiesDescription(), true, new Object[0]);
        ACTIONS.registerAction(STOP,                            null,                                                                                       StopMessages.stopText(),                           StopMessages.stopTooltip(), true, new Object[0]);

        ACTIONS.registerAction(TAG_LAYOUT_CONFIGURE,            null,                                                                                       TagBranchLayoutTexts.getConfigureLayoutTitle(),              TagBranchLayoutTexts.getConfigureLayoutDescription(), true, new Object[0]);
        ACTIONS.registerAction(TAG_LAYOUT_DISMISS,              null,                                                                                       TagBranchLayoutTexts.getDismissLayoutCaption(),              TagBranchLayoutTexts.getDismissLayoutDescription(), true, new Object[0]);
        // Recursive view also uses R, but with two modifiers: Meta plus Ctrl on a Mac runtime, and
        // Alt plus Ctrl elsewhere.
        ACTIONS.registerAction(VIEW_RECURSIVE,                  KeyStroke.getKeyStroke(KeyEvent.VK_R, Platform.isMacRuntime() ? KeyEvent.META_MASK | KeyEvent.CTRL_MASK : KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK),    FileListOptionStrings.getFilesFromSubdirectoriesLabel(),     FileListOptionStrings.getFilesFromSubdirectoriesTooltip(), true, new Object[0]);

        ACTIONS.registerAction(REFRESH,                         KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyModifiers.acceleratorModifier),                   RefreshAction.refreshLabel(),                             RefreshAction.refreshDescription(), true, new Object[0]);
        ACTIONS.registerAction(WINDOW_NEW,                      KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyModifiers.acceleratorModifier),                   MenuLabels.newProjectWindow(),               MenuLabels.newProjectWindowDescription(), true, new Object[0]);
        ACTIONS.registerAction(WINDOW_REPOSITORY_BROWSER,       null,                                                                                       RepositoryBrowserStrings.newBrowserLabel(),                   RepositoryBrowserStrings.browseDescription(), true, new Object[0]);
        ACTIONS.registerAction(WINDOW_SHOW_TRANSACTION_WINDOW,  null,                                                                                       TransactionWindowStrings.getShowTransactionsLabel(),       TransactionWindowStrings.getShowTransactionsTooltip(), true, new Object[0]);


        // Lets PersistentFrame register its own actions in the same keymap before the menus are
        // built. The repository menu and the constructor both use its closeAction id.
        PersistentFrame.registerActions(ACTIONS);

        MENU_BAR = createBrowserMenu();
    }

    /**
     * The structure is built once at class load and shared; createMenuBar turns it into a separate
     * JMenuBar for each frame.
     */
    public static MenuContainer getMenuBar() {
        return MENU_BAR;
    }

    public static DefaultKeymap getActions() {
        return ACTIONS;
    }

    /**
     * Returns the keymap's default key strokes, as registered in the static block.
     */
    public static Map getActionMap() {
        return ACTIONS.getDefaultKeyStrokes();
    }

    public RepositoryBrowserActions(MainWindow mainWindow, BaseFrame frame, RevisionPanelController treeCtrl, MergeInfo mergeInfo, ProviderHolder logWrapper, ClientContext clientChangedModel, ViewContext4 reloadAction,
                                    TagBranchLayouts layouts, ViewProvider updateNotifier, Options sharedOptions) {
        // The base class receives the shared keymap, the session from mergeInfo, and the browser
        // accelerators taken from the reload action's selection model.
        super(ACTIONS, mergeInfo.getSession(), reloadAction.getSelectionModel().getRepositoryBrowserAccelerators());

        // treeCtrl is checked before its tree model is read for the repository field.
        Guard.requireNonNull(treeCtrl);
        this.repository = treeCtrl.getTreeModel().getTreeModel();

        // One adapter over the tree controller and reload action is shared by every handler below
        // that takes a repository context.
        RepositoryContextAdapter repositoryContext = new RepositoryContextAdapter(treeCtrl, reloadAction);

        // The frame-level close id is bound to this frame's close action.
        addResult(PersistentFrame.closeAction, frame.getCloseAction());

        // Stop is bound to the main window's cancel action; the profile action is wrapped by the
        // repository model before it is bound.
        addResult(STOP, mainWindow.getFrameView().getCancelAction());
        addResult(OPEN_PROFILE, repository.wrapAction(new RunFlushAction(mainWindow)));
        addResult(PROFILE_MANAGER, new LockAwareAction(treeCtrl));
        addResult(SET_REVISION, new SetRevisionAction(repository, treeCtrl));
        addResult(VIEW_RECURSIVE, new ItemActionHandler(repository));
        addResult(REFRESH, new RefreshAction(repository, treeCtrl));

        // From here through the tag layout ids, handlers are built on the repository model and
        // tree controller, and most also take the shared repository context. Copy and move come
        // from the same factory, in its non-recursive and recursive forms.
        addResult(CREATE_DIRECTORY, new RevisionCacheUpdater(repository, treeCtrl, repositoryContext));
        addResult(REMOVE, new RepositoryDeleteAction(repository, treeCtrl, repositoryContext));
        addResult(OPEN_FILE, new CopyOperationHandler(repository, treeCtrl, repositoryContext, mergeInfo, sharedOptions));
        addResult(LOG, RevisionDiffFactory.create(repository, treeCtrl, mergeInfo, repositoryContext, sharedOptions));
        addResult(REVISION_GRAPH, ChangeListUpdater.create(repository, treeCtrl, repositoryContext, mergeInfo, sharedOptions));
        addResult(ANNOTATE, PropertyChangeHandler.create(repository, treeCtrl, mergeInfo, repositoryContext, sharedOptions));
        addResult(COPY, ResultRefresher.createNonRecursive(repository, treeCtrl, repositoryContext));
        addResult(MOVE, ResultRefresher.createRecursive(repository, treeCtrl, repositoryContext));
        addResult(CHECKOUT, StatusUpdateListener.create(repository, treeCtrl, repositoryContext, logWrapper, clientChangedModel));
        addResult(CHECKOUT_FILE, ImportFileCommand.create(repository, treeCtrl));
        addResult(SHOW_PROPERTIES, ChangeSetTask.create(repository, treeCtrl));
        addResult(TAG_LAYOUT_CONFIGURE, ChangelistAssignmentListener.create(repository, treeCtrl, layouts));
        addResult(TAG_LAYOUT_DISMISS, CachedEntryRemover.create(repository, treeCtrl, layouts));
        // The three window ids take the update notifier's primary, secondary and tertiary views.
        addResult(WINDOW_NEW, updateNotifier.primaryView());
        addResult(WINDOW_REPOSITORY_BROWSER, updateNotifier.secondaryView());
        addResult(WINDOW_SHOW_TRANSACTION_WINDOW, updateNotifier.tertiaryView());

        // Must follow the binding of VIEW_RECURSIVE above, because it fetches that handler from
        // the registry and adds it as a button on the tree model's file system.
        treeCtrl.getTreeModel().getFileSystem().addButton(getRegistry().getHandler(VIEW_RECURSIVE));
    }

    // Accessing ==============================================================

    public ConfirmableAction getOpenFileAction() {
        // Returns the handler bound to OPEN_FILE from this instance's registry.
        return getRegistry().getHandler(OPEN_FILE);
    }

    public void setActive(boolean active) {
        // Forwards to the repository model that most handlers were built on.
        repository.setActive(active);
    }

    public JMenuBar createMenuBar(BaseFrame frame) {
        // Builds a new JMenuBar from the shared structure, wired to this instance's handlers and
        // to the frame's event handler.
        return MENU_BAR.createMenuBar(getRegistry(), frame.createEventHandler());
    }

    public JComponent createToolBar() {
        // Created with an empty name, unlike the menus and popups. Separators group stop, refresh,
        // the change actions and the query actions, and the items are added dynamically to a
        // toolbar created under the name repository.
        ViewController builder = ACTIONS.createKeyBinding("");
        builder.add(STOP);
        builder.addSeparator();
        builder.add(REFRESH);
        builder.addSeparator();
        builder.add(CREATE_DIRECTORY);
        builder.add(REMOVE);
        builder.add(COPY);
        builder.add(MOVE);
        builder.addSeparator();
        builder.add(LOG);
        builder.add(REVISION_GRAPH);
        builder.add(ANNOTATE);
        builder.add(CHECKOUT_FILE);
        ToolBarBuilder toolBar = ToolBarBuilder.create("repository");
        builder.build().addDynamicItems(toolBar, getRegistry());
        return toolBar.getComponent();
    }

    public JPopupMenu createDirectoryPopup() {
        // The directory popup offers create-directory and checkout, which the file popup lacks.
        // The file popup instead has open-file, annotate and checkout-file.
        ViewController builder = ACTIONS.createKeyBinding("Directory");
        builder.add(CREATE_DIRECTORY);
        builder.add(REMOVE);
        builder.add(MOVE);
        builder.add(COPY);
        builder.addSeparator();
        builder.add(CHECKOUT);
        builder.addSeparator();
        builder.add(LOG);
        builder.add(REVISION_GRAPH);
        builder.addSeparator();
        builder.add(SHOW_PROPERTIES);
        // Popups get this instance's registry but no event handler, unlike createMenuBar.
        return builder.build().createPopupMenu(getRegistry(), null);
    }

    public JPopupMenu createFilePopup() {
        ViewController builder = ACTIONS.createKeyBinding("File");
        builder.add(OPEN_FILE);
        builder.addSeparator();
        builder.add(REMOVE);
        builder.add(MOVE);
        builder.add(COPY);
        builder.addSeparator();
        builder.add(LOG);
        builder.add(REVISION_GRAPH);
        builder.add(ANNOTATE);
        builder.add(CHECKOUT_FILE);
        builder.addSeparator();
        builder.add(SHOW_PROPERTIES);
        return builder.build().createPopupMenu(getRegistry(), null);
    }

    // Helpers ================================================================

    // The form this class calls on its base: the registry is getResults.
    private KeyedHandlerRegistry getRegistry() {
        return getResults();
    }

    private static MenuContainer createBrowserMenu() {
        // All six menus are added in order, and finish is called once after the last, before the
        // structure is stored in MENU_BAR.
        MenuContainer menuBar = new MenuContainer("Repository Browser");
        menuBar.addMenu(createRepositoryMenu());
        menuBar.addMenu(createEditMenu());
        menuBar.addMenu(createViewMenu());
        menuBar.addMenu(createModifyMenu());
        menuBar.addMenu(createQueryMenu());
        menuBar.addMenu(createWindowMenu());
        menuBar.finish();
        return menuBar;
    }

    private static MenuStructure createRepositoryMenu() {
        // Ends with PersistentFrame's close id, which the constructor binds to the frame's close
        // action.
        ViewController builder = ACTIONS.createKeyBinding(RepositoryBrowserStrings.repositoryMenuTitle());
        builder.add(OPEN_PROFILE);
        builder.add(SET_REVISION);
        builder.addSeparator();
        builder.add(CHECKOUT);
        builder.addSeparator();
        builder.add(PROFILE_MANAGER);
        builder.addSeparator();
        builder.add(PersistentFrame.closeAction);
        return builder.build();
    }

    private static MenuStructure createEditMenu() {
        ViewController builder = ACTIONS.createKeyBinding(RepositoryBrowserStrings.editMenuTitle());
        builder.add(STOP);
        builder.addSeparator();
        builder.add(OPEN_FILE);
        builder.addSeparator();
        builder.add(TAG_LAYOUT_CONFIGURE);
        builder.add(TAG_LAYOUT_DISMISS);
        return builder.build();
    }

    private static MenuStructure createViewMenu() {
        ViewController builder = ACTIONS.createKeyBinding(RepositoryBrowserStrings.viewMenuTitle());
        builder.add(REFRESH);
        builder.addSeparator();
        builder.add(VIEW_RECURSIVE);
        return builder.build();
    }

    private static MenuStructure createModifyMenu() {
        ViewController builder = ACTIONS.createKeyBinding(RepositoryBrowserStrings.modifyMenuTitle());
        builder.add(CREATE_DIRECTORY);
        builder.add(REMOVE);
        builder.addSeparator();
        builder.add(COPY);
        builder.add(MOVE);
        return builder.build();
    }

    private static MenuStructure createQueryMenu() {
        ViewController builder = ACTIONS.createKeyBinding(RepositoryBrowserStrings.queryMenuTitle());
        builder.add(LOG);
        builder.add(REVISION_GRAPH);
        builder.add(ANNOTATE);
        builder.add(CHECKOUT_FILE);
        builder.addSeparator();
        builder.add(SHOW_PROPERTIES);
        return builder.build();
    }

    private static MenuStructure createWindowMenu() {
        ViewController builder = ACTIONS.createKeyBinding(MenuLabels.window());
        builder.add(WINDOW_NEW);
        builder.add(WINDOW_REPOSITORY_BROWSER);
        builder.add(WINDOW_SHOW_TRANSACTION_WINDOW);
        builder.addSeparator();
        // After the three fixed window ids and a separator, a section named window is added as the
        // menu's last element.
        builder.addSection("window");
        return builder.build();
    }
}
