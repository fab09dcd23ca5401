/*
 * Builds the action set of the revision log window: a keymap giving each action ID its label,
 * tooltip and shortcut, the File, Revision and Path menus, two popups and a toolbar laid out over
 * those IDs, and a constructor that binds a concrete action to each ID. createActions comes first,
 * since the menus, popups, toolbar and the parent constructor all take its keymap; the popups and
 * toolbar then fetch the bound actions through getResults.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class LogPanelActions extends ObservedQuery {
	/**
	 * Each ID links a keymap entry, its places in menus, popups and toolbar, and the action bound
	 * to it in the constructor.
	 */
	protected static final ActionId DISPLAY_PATH_TREE = ActionId.of("display-path-tree");
	protected static final ActionId LOG = ActionId.of("log");
	protected static final ActionId RESTRICT_PATH_TREE = ActionId.of("restrict-path-tree-to-children");
	protected static final ActionId REVISION_GRAPH = ActionId.of("revision-graph");
	protected static final ActionId ANNOTATE = ActionId.of("annotate");
	protected static final ActionId COMPARE_WORKSPACE = ActionId.of("compare-workspace");
	private static final ActionId COPY_PATH = ActionId.of("copy-path");
	protected static final ActionId COPY_REVISION_MESSAGE = ActionId.of("copy-revision-message");
	protected static final ActionId OPEN = ActionId.of("open");
	protected static final ActionId ROLLBACK = ActionId.of("rollback");
	protected static final ActionId SAVE_FILE_AS = ActionId.of("save-file-as");
	protected static final ActionId SET_COMMIT_MESSAGE = ActionId.of("set-commit-message");
	protected static final ActionId SHOW_CHANGES = ActionId.of("show-changes");

	/**
	 * Annotate, log and show changes use KeyModifiers.acceleratorModifier; entries with a null key
	 * stroke get a label and tooltip only.
	 */
	protected static DefaultKeymap createActions() {
		final DefaultKeymap keymap = new DefaultKeymap();

        keymap.register(ANNOTATE, KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyModifiers.acceleratorModifier),
                LogStrings.annotateLabel(), LogStrings.annotateTooltip(), true);
        // Mac OS uses Meta+Ctrl+M and other platforms Ctrl+Alt+M, keeping compare apart from show
        // changes on the accelerator plus M.
        keymap.add(COMPARE_WORKSPACE, Platform.isMacOs() ? KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.META_MASK | KeyEvent.CTRL_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK),
            LogStrings.compareWithWorkingCopyLabel(), LogStrings.compareWithWorkingCopyTooltip(), true);
        // Copy path is Meta+Help on Mac OS and Alt+Insert elsewhere.
        keymap.add(COPY_PATH, Platform.isMacOs() ? KeyStroke.getKeyStroke(KeyEvent.VK_HELP, KeyEvent.META_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.ALT_MASK),
            LogStrings.copyPathLabel(), LogStrings.copyPathTooltip(), true);
        keymap.add(COPY_REVISION_MESSAGE, null,
            LogStrings.copyMessageLabel(), LogStrings.copyMessageTooltip(), true);
        keymap.add(DISPLAY_PATH_TREE, null,
            LogStrings.revisionFilesLabel(), LogStrings.revisionFilesTooltip(), true);
        keymap.register(LOG, KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyModifiers.acceleratorModifier),
            LogStrings.logTitle(), LogStrings.showLogTooltip(), true);
        keymap.add(OPEN, null,
            LogStrings.openLabel(), LogStrings.openTooltip(), true);
        keymap.add(RESTRICT_PATH_TREE, null,
            LogStrings.showOnlyBelowLabel(), LogStrings.showOnlyBelowTooltip(), true);
        keymap.add(REVISION_GRAPH, null,
            LogStrings.openLabelFirst(), LogStrings.openLabelSecond(), true);
        keymap.add(ROLLBACK, null,
            LogStrings.rollbackRevisionLabel(), LogStrings.rollbackRevisionTooltip(), true);
        keymap.add(SAVE_FILE_AS, null,
            LogStrings.copyPathLabelFirst(), LogStrings.copyPathLabelSecond(), true);
        keymap.add(SET_COMMIT_MESSAGE, null,
            LogStrings.changeMessageLabel(), LogStrings.changeMessageTooltip(), true);
        keymap.register(SHOW_CHANGES, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyModifiers.acceleratorModifier),
            LogStrings.showChangesLabel(), LogStrings.showChangesTooltip(), true);

		// Adds PersistentFrame's actions to the same keymap before it is returned.
		PersistentFrame.registerActions(keymap);
		return keymap;
	}

	protected static MenuStructure buildFileMenu(final DefaultKeymap keymap) {
		final ViewController b = keymap.createKeyBinding(MenuNames.fileMenu());
		b.add(OPEN);
		b.addSeparator();
		b.add(COPY_REVISION_MESSAGE);
		b.add(COPY_PATH);
		return b.build();
	}

	protected static MenuStructure buildRevisionMenu(final DefaultKeymap keymap) {
		final ViewController b = keymap.createKeyBinding(MenuNames.revisionMenu());
		b.add(SET_COMMIT_MESSAGE);
		b.addSeparator();
		b.add(ROLLBACK);
		return b.build();
	}

	/**
	 * The two diff actions come first, then after a separator the history and file actions.
	 */
	protected static MenuStructure buildPathMenu(final DefaultKeymap keymap) {
		final ViewController b = keymap.createKeyBinding(MenuNames.pathMenu());
		b.add(SHOW_CHANGES);
		b.add(COMPARE_WORKSPACE);
		b.addSeparator();
		b.add(LOG);
		b.add(REVISION_GRAPH);
		b.add(ANNOTATE);
		b.add(SAVE_FILE_AS);
		return b.build();
	}

	private final ToggleAction4 pathTreeToggle;

	/**
	 * The show-changes action, also run on a double click in the tree table and returned by
	 * getLogView.
	 */
	private final ConfirmableAction logView;

	protected LogPanelActions(final DefaultKeymap keymap, final Resolver resolver, final MenuItemConsumer menuItemConsumer,
      final Controller controller, final WorkspaceModel selection, final FileListPanel pathTreeSelection,
      final AnnotateService annotateService, final TimedEventHandler eventHandler, final RevisionSource revisionSource,
      final CommitPanel2 model, final boolean hideViewOptions, final BaseFrame frame) {
		
		// The parent receives the keymap before any action is bound to its IDs.
		super(keymap, resolver, menuItemConsumer);
		
		addResult(ANNOTATE, SelectionJobAction.create(controller));
		// The context provider is passed twice; logView assumes addResult returns the given
		// action.
		logView = addResult(SHOW_CHANGES, DiffAction.create(controller,
            annotateService.getFileSource(), annotateService.getRevisionSource(),
            annotateService.getContextProvider(), annotateService.getContextProvider(), false));
		addResult(SAVE_FILE_AS, PageLoader.create(controller));

		addResult(COMPARE_WORKSPACE, ShowLogCommand.create(controller, annotateService));
		
		register(COPY_PATH, CopyPathsAction2.create(pathTreeSelection, controller));
		// Copy-message works on the revision selection, while copy-path uses the path-tree selection.
		register(COPY_REVISION_MESSAGE, CopyMessageActions.create(selection, controller));
		
		// The path-tree visibility toggle works on the commit panel, the repository log from the
		// annotate service's callback, and this frame.
		addResult(DISPLAY_PATH_TREE, VisibilityToggle.create(model, annotateService.getCallback().getRepositoryModelLog(), frame));
		
		register(OPEN, SingleEntryCommand.create(controller));
		
		// When view options are hidden the toggle is not registered, and isPathTreeRestricted is then
		// always false.
		pathTreeToggle = hideViewOptions ?
            null :
            (ToggleAction4)register(RESTRICT_PATH_TREE, ToggleAction4.create(model));
		
		register(ROLLBACK, OpenInRepositoryBrowserAction.create(controller, annotateService));
	
		// Without an event handler no action is bound to SET_COMMIT_MESSAGE, an ID the Revision
		// menu still lists.
		if (eventHandler != null) {
			register(SET_COMMIT_MESSAGE,
				RenameAction3.create(selection, controller, eventHandler, revisionSource, annotateService.getSettings()));
		}
		
		// Binds PersistentFrame's close ID to the frame's own close action.
		addResult(PersistentFrame.closeAction, frame.getCloseAction());
		
		// Must follow the SHOW_CHANGES binding, since logView is read here; a double click on the
		// commit panel's tree table runs it.
		DoubleClickListener.install(model.getViewModel().getTree().getTable(), logView);
	}
	
	/**
	 * Reads the toggle's current selection on each call rather than a cached value.
	 */
	public final boolean isPathTreeRestricted() {
		return pathTreeToggle != null && pathTreeToggle.isSelected3();
	}
	
	public final ConfirmableAction getLogView() {
		return logView;
	}

	protected final JPopupMenu createDirectoryPopup(final DefaultKeymap keymap) {
		final ViewController b = keymap.createKeyBinding("Log Directory");
		b.add(LogPanelActions.SHOW_CHANGES);
		b.addSeparator();
		b.add(LogPanelActions.LOG);
		b.add(LogPanelActions.REVISION_GRAPH);
		// The popup's items are matched to this instance's bound actions through getResults.
		return b.build().createPopupMenu(getResults(), null);
	}
	
	protected final JPopupMenu createFilesPopup(final DefaultKeymap keymap) {
		final ViewController b = keymap.createKeyBinding("Log Files");
		b.add(SHOW_CHANGES);
		b.add(COMPARE_WORKSPACE);
		b.add(OPEN);
		b.add(SAVE_FILE_AS);
		b.addSeparator();
		b.add(LOG);
		b.add(REVISION_GRAPH);
		b.add(ANNOTATE);
		return b.build().createPopupMenu(getResults(), null);
	}
	
	protected final JComponent createToolbarPanel(final DefaultKeymap keymap) {
		final ViewController m = keymap.createKeyBinding("");
		m.add(LogPanelActions.SHOW_CHANGES);
		m.addSeparator();
		m.add(LogPanelActions.LOG);
		m.add(LogPanelActions.REVISION_GRAPH);
		m.add(LogPanelActions.ANNOTATE);
		m.add(LogPanelActions.SAVE_FILE_AS);
		m.addSeparator();
		m.add(LogPanelActions.ROLLBACK);
		
		// The layout from m is filled into a horizontal toolbar builder together with the bound
		// actions, and the builder's component is returned.
		final ToolBarBuilder b = ToolBarBuilder.horizontal("log");
		m.build().addDynamicItems(b, getResults());
		
		return b.getComponent();
	}

	// The forms the log windows call: register and setAction are addResult.
	protected final ConfirmableAction register(final ActionId actionId, final ConfirmableAction handler) {
		return addResult(actionId, handler);
	}

	/**
	 * Same as register; both return what addResult returns, which the constructor stores for
	 * logView and pathTreeToggle.
	 */
	protected final ConfirmableAction setAction(final ActionId actionId, final ConfirmableAction handler) {
		return addResult(actionId, handler);
	}
}
