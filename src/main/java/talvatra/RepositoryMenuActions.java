/*
 * Builds the actions, shortcuts and menus of the transaction window in two stages. Once per class,
 * the static block fills a shared keymap. It first registers the actions of PersistentFrame and
 * RevisionLayouts, then creates seventeen ids and registers each with its key stroke and texts,
 * and last builds the shared menu model from them. Each instance then binds every one of those
 * ids, plus the shared close action, to a concrete action made from the services passed to its
 * constructor. The create methods combine the shared ids with one instance's bindings into a menu
 * bar, a toolbar or a popup menu.
 */
package talvatra;

import java.awt.event.KeyEvent;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Actions, key strokes and menus of the transaction window; the keymap and menu bar are shared by
 * all instances.
 */
final class RepositoryMenuActions extends ObservedQuery {
	/**
	 * Initialized at its declaration, which comes before the static block in source order, so the
	 * keymap already exists when the block registers into it.
	 */
	private static final DefaultKeymap actionMap = new DefaultKeymap();
	private static final MenuContainer transactionMenus;
	/**
	 * These four actions are kept in fields so the getters can hand them out; every other action
	 * is only bound and not kept.
	 */
	private final IconStatusItem refreshAction;
	private final SelectionAction markAsKnownAction;
	private final ApplyChangesAction configureAction;
	private final ConfirmableAction showChangesAction;
	private static final ActionId ANNOTATE;
	private static final ActionId CONFIGURE;
	private static final ActionId COPY_MESSAGE;
	private static final ActionId COPY_PATH;
	private static final ActionId EDIT_STOP;
	private static final ActionId LOG;
	private static final ActionId MARK_ALL_AS_KNOWN;
	private static final ActionId MARK_AS_KNOWN;
	private static final ActionId OPEN;
	private static final ActionId REFRESH;
	private static final ActionId REVISION_GRAPH;
	private static final ActionId SAVE_FILE_AS;
	private static final ActionId SET_COMMIT_MESSAGE;
	private static final ActionId SHOW_CHANGES;
	private static final ActionId VIEW_SETTINGS;
	private static final ActionId WINDOW_NEW;
	private static final ActionId WINDOW_REPOSITORY_BROWSER;

	/**
	 * Static, so every instance and every caller see the same keymap, with all ids registered
	 * before the class can be used.
	 */
	public static DefaultKeymap getActionMap() {
		return actionMap;
	}

	/**
	 * Returns the menu model built in the static block; every caller gets the same object.
	 */
	public static MenuContainer getMenuStructure() {
		return transactionMenus;
	}

	/**
	 * Each action is created here, once per window, from the given services; the ids and their
	 * shortcuts are shared, but these action objects belong to this instance.
	 */
	public RepositoryMenuActions(BaseFrame parentFrame, 
		                          RevisionedItem repository, 
		                          WindowHost host, 
		                          ActionContext actionContext, 
		                          RevisionSource changeSetService, 
		                          MergeInfo selectionContext, 
		                          ActionSource statusService, ChangeSetTracker propertyService, TransactionRefresher actionService, ProgressHandler progressHandler, EventSink2 eventDispatcher, Cache2 attributeFetcherService, ViewContext4 viewContext, ServiceContext2 actionFactory) {
		// Bindings resolve against the current selection and the window's root component.
		super(actionMap, selectionContext.getSession(), viewContext.getSelectionModel().getTransactionFrameAccelerators());
		this.refreshAction = new IconStatusItem(actionContext, propertyService, actionService);
		// One fetcher serves both mark-as-known actions so they read the same transaction cache.
		EntryClassifier attributeFetcher = new EntryClassifier(actionFactory.getTransactionCache());
		this.markAsKnownAction = SelectionAction.create(actionContext, actionFactory.getTransactionCache(), attributeFetcher);
		// Configure works on the configuration looked up for the given repository, so each
		// window's configure action targets its own repository.
		this.configureAction = new ApplyChangesAction(host, eventDispatcher, actionFactory.getConfiguration(repository), actionFactory.getRepositories(), statusService);
		this.showChangesAction = DiffAction.create(actionContext, RevisionLabelFormatter.INSTANCE, selectionContext, attributeFetcherService, attributeFetcherService, false);
		// Settings is bound below but not kept in a field, so no getter exposes it.
		TransactionSettingsAction applyConfiguration = new TransactionSettingsAction(host, actionFactory.getRepositories(), statusService);
		// Every id placed in a menu needs a binding here, or its menu entry has no action.
		this.bind(PersistentFrame.closeAction, parentFrame.getCloseAction());
		this.bind(ANNOTATE, SelectionJobAction.create(actionContext, actionContext));
		this.bind(CONFIGURE, this.configureAction);
		this.bind(COPY_MESSAGE, CopyMessageActions.create(actionContext, actionContext));
		this.bind(COPY_PATH, CopyPathsAction.create(actionContext, actionContext));
		// Stop reuses the progress handler's cancel action, which that handler creates on first
		// request and which starts disabled.
		this.bind(EDIT_STOP, progressHandler.getCancelAction());
		this.bind(LOG, DiffWithPreviousAction.createAndRegister(actionContext, actionContext));
		// The trailing true separates mark-all from the single-selection action bound next.
		this.bind(MARK_ALL_AS_KNOWN, AddFilesHandler.create(actionContext, actionFactory.getTransactionCache(), attributeFetcher, true));
		this.bind(MARK_AS_KNOWN, this.markAsKnownAction);
		this.bind(REFRESH, this.refreshAction);
		this.bind(REVISION_GRAPH, ResolveConflictAction.create(actionContext, actionContext));
		this.bind(SAVE_FILE_AS, PageLoader.createAndRegister(actionContext, actionContext));
		this.bind(SET_COMMIT_MESSAGE, ProjectPanel.createCommitMessageAction(actionContext, host, changeSetService, actionFactory.getCommitMessages()));
		this.bind(SHOW_CHANGES, this.showChangesAction);
		this.bind(OPEN, SingleEntryCommand.create(actionContext, actionContext));
		this.bind(VIEW_SETTINGS, applyConfiguration);
		// One view provider supplies both window actions: its primary view is bound to new window
		// and its secondary view to the repository browser.
		ViewProvider browserFactory = actionFactory.createStatusView();
		this.bind(WINDOW_NEW, browserFactory.primaryView());
		this.bind(WINDOW_REPOSITORY_BROWSER, browserFactory.secondaryView());
	}

	/**
	 * The getters return the same objects bound in the constructor, so a caller works on the very
	 * actions the menus and shortcuts use.
	 */
	public IconStatusItem getRefreshAction() {
		return this.refreshAction;
	}

	public ApplyChangesAction getConfigureAction() {
		return this.configureAction;
	}

	public SelectionAction getMarkAsKnownAction() {
		return this.markAsKnownAction;
	}

	public ConfirmableAction getShowChangesAction() {
		return this.showChangesAction;
	}

	public JMenuBar createMenuBar(BaseFrame parentFrame) {
		// The shared menu model is built once per class; each window builds its own bar from it
		// with its own bindings.
		return transactionMenus.createMenuBar(this.getBindings(), parentFrame.createEventHandler());
	}

	/**
	 * A new builder from the shared keymap is made on each call, so every toolbar is separate. The
	 * items run stop, mark all and refresh, then show changes, annotate, log and revision graph,
	 * with separators after stop and after refresh.
	 */
	public JComponent createRepositoryMenu() {
		ViewController builder = actionMap.createKeyBinding(MenuLabels.project());
		builder.add(EDIT_STOP);
		builder.addSeparator();
		builder.add(MARK_ALL_AS_KNOWN);
		builder.add(REFRESH);
		builder.addSeparator();
		builder.add(SHOW_CHANGES);
		builder.add(ANNOTATE);
		builder.add(LOG);
		builder.add(REVISION_GRAPH);
		ToolBarBuilder component = ToolBarBuilder.horizontal("Repository");
		// Builds the project menu items as a horizontal toolbar, not a menu.
		builder.build().addDynamicItems(component, this.getBindings());
		return component.getComponent();
	}

	/**
	 * Builds a fresh popup model on each call from the shared keymap and turns it into a menu with
	 * this instance's bindings, passing no menu contributor.
	 */
	public JPopupMenu createTransactionPopupMenu() {
		ViewController builder = actionMap.createKeyBinding("Transaction");
		builder.add(MARK_AS_KNOWN);
		builder.addSeparator();
		builder.add(SHOW_CHANGES);
		builder.add(LOG);
		builder.add(REVISION_GRAPH);
		builder.add(ANNOTATE);
		builder.addSeparator();
		builder.add(SET_COMMIT_MESSAGE);
		builder.addSeparator();
		builder.add(COPY_MESSAGE);
		builder.add(COPY_PATH);
		JMenu menu = builder.build().createMenu(this.getBindings(), (MenuContributor) null);
		// createMenu can yield null, and then so does this method.
		return menu != null ? menu.getPopupMenu() : null;
	}

	/**
	 * Menu bar order here is the order shown: file, edit, view, modify, query, window.
	 */
	private static MenuContainer createTransactionMenus() {
		// Adds the six menus in display order and calls finish only after the last one.
		MenuContainer menuBar = new MenuContainer("Transactions");
		menuBar.add(createRefreshMenu());
		menuBar.add(createOpenMenu());
		menuBar.add(createMarkMenu());
		menuBar.add(createCommitMessageMenu());
		menuBar.add(createShowChangesMenu());
		menuBar.add(createWindowMenu());
		menuBar.finish();
		return menuBar;
	}

	/**
	 * The close entry uses PersistentFrame's id, registered into this keymap at the start of the
	 * static block and bound in the constructor to the parent frame's close action.
	 */
	private static MenuStructure createRefreshMenu() {
		ViewController menu = actionMap.createKeyBinding(MenuLabels.file());
		menu.add(REFRESH);
		menu.addSeparator();
		menu.add(PersistentFrame.closeAction);
		return menu.build();
	}

	/**
	 * Separators split the edit menu into groups: stop, open, the two copy actions, then
	 * configure.
	 */
	private static MenuStructure createOpenMenu() {
		ViewController menu = actionMap.createKeyBinding(MenuLabels.edit());
		menu.add(EDIT_STOP);
		menu.addSeparator();
		menu.add(OPEN);
		menu.addSeparator();
		menu.add(COPY_MESSAGE);
		menu.add(COPY_PATH);
		menu.addSeparator();
		menu.add(CONFIGURE);
		return menu.build();
	}

	/**
	 * The view menu holds the two mark actions, then the layout entries, then settings.
	 */
	private static MenuStructure createMarkMenu() {
		ViewController menu = actionMap.createKeyBinding(MenuLabels.view());
		menu.add(MARK_AS_KNOWN);
		menu.add(MARK_ALL_AS_KNOWN);
		menu.addSeparator();
		// Layout entries come from RevisionLayouts, which registers its own actions in the static
		// block.
		RevisionLayouts.addMenuItems(menu);
		menu.addSeparator();
		menu.add(VIEW_SETTINGS);
		return menu.build();
	}

	private static MenuStructure createCommitMessageMenu() {
		ViewController menu = actionMap.createKeyBinding(MenuLabels.modify());
		menu.add(SET_COMMIT_MESSAGE);
		return menu.build();
	}

	/**
	 * Show changes opens the query menu, set apart by a separator from the four entries below it.
	 */
	private static MenuStructure createShowChangesMenu() {
		ViewController menu = actionMap.createKeyBinding(MenuLabels.query());
		menu.add(SHOW_CHANGES);
		menu.addSeparator();
		menu.add(LOG);
		menu.add(REVISION_GRAPH);
		menu.add(ANNOTATE);
		menu.add(SAVE_FILE_AS);
		return menu.build();
	}

	private static MenuStructure createWindowMenu() {
		ViewController menu = actionMap.createKeyBinding(MenuLabels.window());
		menu.add(WINDOW_NEW);
		menu.add(WINDOW_REPOSITORY_BROWSER);
		menu.addSeparator();
		// Named group filled at runtime with the list of open windows.
		menu.addGroup("window");
		return menu.build();
	}

	static {
		// Shared window and layout actions must be in the keymap before the menus below refer to
		// them.
		PersistentFrame.registerActions(actionMap);
		RevisionLayouts.registerActions(actionMap);
		// Each id comes from a fixed string key; the menus and bindings here refer to the id
		// objects.
		ANNOTATE = ActionId.of("annotate");
		CONFIGURE = ActionId.of("configure");
		COPY_MESSAGE = ActionId.of("copy-message");
		COPY_PATH = ActionId.of("copy-path");
		EDIT_STOP = ActionId.of("edit-stop");
		LOG = ActionId.of("log");
		MARK_ALL_AS_KNOWN = ActionId.of("mark-all-as-known");
		MARK_AS_KNOWN = ActionId.of("mark-as-known");
		OPEN = ActionId.of("open");
		REFRESH = ActionId.of("refresh");
		REVISION_GRAPH = ActionId.of("revision-graph");
		SAVE_FILE_AS = ActionId.of("save-file-as");
		SET_COMMIT_MESSAGE = ActionId.of("set-commit-message");
		SHOW_CHANGES = ActionId.of("show-changes");
		VIEW_SETTINGS = ActionId.of("view-settings");
		WINDOW_NEW = ActionId.of("window-new");
		WINDOW_REPOSITORY_BROWSER = ActionId.of("window-repository-browser");
		// A null key stroke registers an id with only its label and tooltip. Only stop, mark as
		// known, show changes and new window get strokes.
		actionMap.register(ANNOTATE, (KeyStroke) null, LogStrings.annotateLabel(), LogStrings.annotateTooltip(), true);
		actionMap.register(CONFIGURE, (KeyStroke) null, ViewStrings.configureUrlsLabel(), ViewStrings.configureUrlsDescription(), true);
		actionMap.register(COPY_MESSAGE, (KeyStroke) null, LogStrings.copyMessageLabel(), LogStrings.copyMessageTooltip(), true);
		actionMap.register(COPY_PATH, (KeyStroke) null, LogStrings.copyPathLabel(), LogStrings.copyPathTooltip(), true);
		// Escape stops the running operation.
		actionMap.register(EDIT_STOP, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), StopMessages.stopText(), StopMessages.stopTooltip(), true);
		actionMap.register(LOG, (KeyStroke) null, LogStrings.logTitle(), LogStrings.showLogTooltip(), true);
		actionMap.register(MARK_ALL_AS_KNOWN, (KeyStroke) null, TransactionStrings.markAllAsReadLabel(), TransactionStrings.markAllAsReadTooltip(), true);
		// Space toggles the known state of the selection.
		actionMap.register(MARK_AS_KNOWN, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), TransactionStrings.markAsReadLabel(), TransactionStrings.markAsReadTooltip(), true);
		actionMap.register(REFRESH, (KeyStroke) null, TransactionStrings.refreshLabel(), TransactionStrings.refreshTooltip(), true);
		actionMap.register(REVISION_GRAPH, (KeyStroke) null, RevisionGraphStrings.getRevisionGraphName(), RevisionGraphStrings.getRevisionGraphDescription(), true);
		actionMap.register(SAVE_FILE_AS, (KeyStroke) null, SaveAsTexts.getName(), SaveAsTexts.getDescription(), true);
		actionMap.register(SET_COMMIT_MESSAGE, (KeyStroke) null, LogStrings.changeMessageLabel(), LogStrings.changeMessageTooltip(), true);
		// M and N, each combined with the menu shortcut key.
		actionMap.register(SHOW_CHANGES, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyModifiers.acceleratorModifier), LogStrings.showChangesLabel(), LogStrings.showChangesTooltip(), true);
		actionMap.register(OPEN, (KeyStroke) null, LogStrings.openLabel(), LogStrings.openTooltip(), true);
		actionMap.register(VIEW_SETTINGS, (KeyStroke) null, ViewStrings.settingsLabel(), ViewStrings.settingsDescription(), true);
		actionMap.register(WINDOW_NEW, KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyModifiers.acceleratorModifier), MenuLabels.newProjectWindow(), MenuLabels.newProjectWindowDescription(), true);
		actionMap.register(WINDOW_REPOSITORY_BROWSER, (KeyStroke) null, RepositoryBrowserStrings.newBrowserLabel(), RepositoryBrowserStrings.browseDescription(), true);
		// Must run last: the menu builders need every id created and registered above.
		transactionMenus = createTransactionMenus();
	}

	// The forms this class calls on its base: bind is addResult, getBindings is getResults.
	private void bind(ActionId id, ConfirmableAction action) {
		addResult(id, action);
	}

	private KeyedHandlerRegistry getBindings() {
		// The returned registry is what the menu bar, toolbar and popup creation use to find this
		// window's actions.
		return getResults();
	}
}
