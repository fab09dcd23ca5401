package talvatra;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Menus, toolbars and keyboard shortcuts for the dry-merge window. The key bindings and menu
 * structure are built once, in a static block, and shared by every instance.
 */
public final class DryMergeActions extends ActionMenuBase {
    private static final ActionId performMergeAction
            = ActionId.of("perform-merge");
    private static final ActionId showChangesAction
            = ActionId.of("show-changes");
    private static final ActionId conflictSolverAction
            = ActionId.of("conflict-solver");
    private static final ActionId viewRecursivelyAction
            = ActionId.of("view-recursively");

    private static final DefaultKeymap actionManager;
    private static final MenuContainer dryMergeMenu;

    private final ConfirmableAction changesHandler;
    private final ConfirmableAction conflictHandler;

    static {
        actionManager = new DefaultKeymap();

        actionManager.bind(performMergeAction, null,
                MergeTexts.getPerformMergeLabel(), MergeTexts.getPerformMergeTooltip(), true);

        actionManager.bind(showChangesAction, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyModifiers.CTRL_MASK),
                MergeTexts.getShowChangesLabel(), MergeTexts.getFileCompareTooltip(), true);

        actionManager.bind(conflictSolverAction, KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyModifiers.CTRL_MASK),
                MergeTexts.getThreeWayMergeLabel(), MergeTexts.getThreeWayMergeTooltip(), true);

        // Ctrl+Alt+R is used, since plain Ctrl keys are taken by the other actions here.
        actionManager.bind(viewRecursivelyAction,
                KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK),
                MergeTexts.getSubdirectoriesLabel(), MergeTexts.getSubdirectoriesTooltip(), true);

        KeymapRegistry.register(actionManager);

        dryMergeMenu = createDryMergeMenuDefinition();
    }

    public static MenuContainer getDryMergeMenu() {
        return dryMergeMenu;
    }

    public static DefaultKeymap getActionManager() {
        return actionManager;
    }

    public static Map getActionMap() {
        return actionManager.getMap();
    }


    public DryMergeActions(CommandHandler wp,
                           ModelSource mdSource,
                           MergeInfo mi,
                           PopupMenuProvider pmProvider,
                           ContextProvider cpProvider,
                           ServiceLocator locator,
                           SelectionFocusListener sfl,
                           FlagChange fileTableState,
                           CompareWindow compareWindow,
                           BaseFrame frame,
                           Options options) {
        // Each instance adds handlers for the shared action IDs and attaches the file-table popup
        // to the table's listeners.
        super(actionManager, mi.getTargetUrl(), locator.getSession().getClientManager());

        addHandler(performMergeAction, new PerformMergeHandler(
                mdSource, wp, frame, compareWindow.getViewState()));

        changesHandler = addHandler(showChangesAction, new DiffActionHandler(sfl,
                cpProvider, pmProvider, mi.getTargetUrl(), mdSource, mdSource, options));

        conflictHandler = addHandler(conflictSolverAction, new ConflictResolver(sfl,
                locator, pmProvider, mi, compareWindow.getViewState(), options));

        RevisionFirstHandler viewRecursivelyHandler
                = new RevisionFirstHandler(sfl, fileTableState);
        viewRecursivelyHandler.setFilter(Filter.createDefault());
        addHandler(viewRecursivelyAction, viewRecursivelyHandler);

        addHandler(KeymapRegistry.CLOSE_ACTION, frame.getWindowHandler());

        TablePopupListener modelSelectionListener
                = new TablePopupListener(createFileTableMenu());
        fileTableState.getListeners().add(modelSelectionListener);
    }

    public ConfirmableAction getConflictHandler() {
        return conflictHandler;
    }

    public ConfirmableAction getChangesHandler() {
        return changesHandler;
    }

    public JMenuBar createMenuBar(BaseFrame frame) {
        return dryMergeMenu.createMenuBar(getMenuContext(), frame.createEventHandler());
    }

    /**
     * Toolbar for the changes and merge actions.
     */
    public JComponent createDryMergeMenu() {
        MenuBuilder builder = actionManager.createBuilder("");
        builder.addAction(showChangesAction);
        builder.addAction(conflictSolverAction);
        builder.addSeparator();
        builder.addAction(performMergeAction);

        ToolBarBuilder toolBar
                = ToolBarBuilder.horizontal("dry-merge");

        MenuStructure structure = builder.build();
        structure.addDynamicItems(toolBar, getMenuContext());

        return toolBar.getComponent();
    }

    public JComponent createDryMergeFileMenu() {
        MenuBuilder builder = actionManager.createBuilder("");
        builder.addAction(viewRecursivelyAction);

        ToolBarBuilder toolBar
                = ToolBarBuilder.horizontal("dry-merge-file");

        MenuStructure structure = builder.build();
        structure.addDynamicItems(toolBar, getMenuContext());

        return toolBar.getComponent();
    }

    /**
     * Context menu for the file table, offering only the per-file change and conflict actions.
     */
    private JPopupMenu createFileTableMenu() {
        MenuBuilder builder = actionManager.createBuilder("file-table");
        builder.addAction(showChangesAction);
        builder.addAction(conflictSolverAction);

        return builder.build().createPopupMenu(getMenuContext(), null);
    }

    private static MenuContainer createDryMergeMenuDefinition() {
        MenuContainer dryMergeMenu = new MenuContainer("Dry Merge");

        dryMergeMenu.addAction(createPerformMergeGroup());
        dryMergeMenu.addAction(createShowChangesGroup());
        dryMergeMenu.addAction(createWindowGroup());

        dryMergeMenu.updateActions();

        return dryMergeMenu;
    }

    private static MenuStructure createPerformMergeGroup() {
        MenuBuilder b = actionManager.createBuilder(MergeTexts.getMergeLabel());
        b.addAction(showChangesAction);
        b.addAction(conflictSolverAction);
        b.addSeparator();
        b.addAction(performMergeAction);
        b.addSeparator();
        b.addAction(KeymapRegistry.CLOSE_ACTION);

        return b.build();
    }

    private static MenuStructure createShowChangesGroup() {
        MenuBuilder b = actionManager.createBuilder(MenuLabels.view());
        b.addAction(viewRecursivelyAction);

        return b.build();
    }

    private static MenuStructure createWindowGroup() {
        MenuBuilder builder = actionManager.createBuilder(MenuLabels.window());
        builder.addCustomItem("window");
        return builder.build();
    }
}
