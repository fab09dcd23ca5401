/*
 * Registers four merge actions, each with its label, tooltip and optional keystroke, together with
 * the frame's actions, in one shared keymap, and builds a "Dry Merge" menu definition from three
 * groups. Both are created once in the static block, before any instance exists, because the
 * constructor hands the keymap to the superclass. Each instance binds its own handlers to the
 * shared action IDs with addResult. Its menu bar, toolbars and file-table popup are then built
 * from the shared definitions and filled with that instance's results.
 */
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
public final class DryMergeActions extends ObservedQuery {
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
        // The action ID fields above are initialized first, in textual order, so every register
        // call below receives a non-null ID.
        actionManager = new DefaultKeymap();

        // A null keystroke gives the perform-merge action no keyboard shortcut, so it is reached
        // only through menus and toolbars.
        actionManager.register(performMergeAction, null,
                MergeTexts.getPerformMergeLabel(), MergeTexts.getPerformMergeTooltip(), true);

        actionManager.register(showChangesAction, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyModifiers.acceleratorModifier),
                MergeTexts.getShowChangesLabel(), MergeTexts.getFileCompareTooltip(), true);

        actionManager.register(conflictSolverAction, KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyModifiers.acceleratorModifier),
                MergeTexts.getThreeWayMergeLabel(), MergeTexts.getThreeWayMergeTooltip(), true);

        // Ctrl+Alt+R is used, since plain Ctrl keys are taken by the other actions here.
        actionManager.register(viewRecursivelyAction,
                KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK),
                MergeTexts.getSubdirectoriesLabel(), MergeTexts.getSubdirectoriesTooltip(), true);

        // This also registers PersistentFrame.closeAction, which the constructor later binds to
        // the frame's close action and the merge group lists.
        PersistentFrame.registerActions(actionManager);

        // Built last, because each group builder calls actionManager.createKeyBinding and refers
        // to the action IDs registered above.
        dryMergeMenu = createDryMergeMenuDefinition();
    }

    public static MenuContainer getDryMergeMenu() {
        return dryMergeMenu;
    }

    public static DefaultKeymap getActionManager() {
        return actionManager;
    }

    public static Map getActionMap() {
        return actionManager.getDefaultKeyStrokes();
    }


    public DryMergeActions(CommandHandler wp,
                           ModelSource mdSource,
                           MergeInfo mi,
                           CommandQueueController pmProvider,
                           ContextProvider cpProvider,
                           ServiceLocator locator,
                           SelectionFocusListener sfl,
                           FlagChange fileTableState,
                           CompareWindow compareWindow,
                           BaseFrame frame,
                           Options options) {
        // Each instance adds handlers for the shared action IDs and attaches the file-table popup
        // to the table's listeners.
        super(actionManager, mi.getSession(), locator.getSessionFactory().getDryMergeAccelerators());

        addResult(performMergeAction, new MergeToWorkingCopyAction(
                mdSource, wp, frame, compareWindow.getOptions()));

        // addResult returns the handler it binds, so the compare and conflict handlers can be kept
        // for the getters below while the other handlers are only bound.
        changesHandler = addResult(showChangesAction, new MergeResultCompareAction(sfl,
                cpProvider, pmProvider, mi.getSession(), mdSource, mdSource, options));

        conflictHandler = addResult(conflictSolverAction, new ConflictResolver(sfl,
                locator, pmProvider, mi, compareWindow.getOptions(), options));

        // The recursive-view handler gets its icon before it is bound, so every menu or toolbar
        // item built from it has the icon.
        ViewRecursivelyAction viewRecursivelyHandler
                = new ViewRecursivelyAction(sfl, fileTableState);
        viewRecursivelyHandler.setIcon(Filter.getSmallViewRecursiveIcon());
        addResult(viewRecursivelyAction, viewRecursivelyHandler);

        addResult(PersistentFrame.closeAction, frame.getCloseAction());

        // Runs after both popup actions have handlers, because createFileTableMenu builds the
        // popup from getResults().
        fileTableState.getTable().setPopupProvider(new PopupMenuProvider(createFileTableMenu()));
    }

    public ConfirmableAction getConflictHandler() {
        return conflictHandler;
    }

    public ConfirmableAction getChangesHandler() {
        return changesHandler;
    }

    public JMenuBar createMenuBar(BaseFrame frame) {
        // The menu definition is shared, but each call pairs it with this instance's handlers and
        // a new event handler from the given frame.
        return dryMergeMenu.createMenuBar(getResults(), frame.createEventHandler());
    }

    /**
     * Toolbar for the changes and merge actions.
     */
    public JComponent createDryMergeMenu() {
        ViewController builder = actionManager.createKeyBinding("");
        builder.addAction(showChangesAction);
        builder.addAction(conflictSolverAction);
        builder.addSeparator();
        builder.addAction(performMergeAction);

        ToolBarBuilder toolBar
                = ToolBarBuilder.horizontal("dry-merge");

        // Building the structure and then calling addDynamicItems puts the items backed by this
        // instance's handlers into the toolbar. Separators keep the order in which they were
        // added.
        MenuStructure structure = builder.build();
        structure.addDynamicItems(toolBar, getResults());

        return toolBar.getComponent();
    }

    public JComponent getRightToolBar() {
        ViewController builder = actionManager.createKeyBinding("");
        builder.addAction(viewRecursivelyAction);

        // A separate toolbar name keeps this single recursive-view toolbar apart from the
        // "dry-merge" toolbar above.
        ToolBarBuilder toolBar
                = ToolBarBuilder.horizontal("dry-merge-file");

        MenuStructure structure = builder.build();
        structure.addDynamicItems(toolBar, getResults());

        return toolBar.getComponent();
    }

    /**
     * Context menu for the file table, offering only the per-file change and conflict actions.
     */
    private JPopupMenu createFileTableMenu() {
        ViewController builder = actionManager.createKeyBinding("file-table");
        builder.addAction(showChangesAction);
        builder.addAction(conflictSolverAction);

        // No event handler is passed, unlike in createMenuBar, so the popup relies only on the
        // bound handlers.
        return builder.build().createPopupMenu(getResults(), null);
    }

    private static MenuContainer createDryMergeMenuDefinition() {
        MenuContainer dryMergeMenu = new MenuContainer("Dry Merge");

        dryMergeMenu.addAction(createPerformMergeGroup());
        dryMergeMenu.addAction(createShowChangesGroup());
        dryMergeMenu.addAction(createWindowGroup());

        // Called once, after all three groups have been added to the container.
        dryMergeMenu.updateActions();

        return dryMergeMenu;
    }

    private static MenuStructure createPerformMergeGroup() {
        // The group's title comes from MergeTexts. The view and window groups below take their
        // titles from MenuLabels.
        ViewController b = actionManager.createKeyBinding(MergeTexts.getMergeLabel());
        b.addAction(showChangesAction);
        b.addAction(conflictSolverAction);
        b.addSeparator();
        b.addAction(performMergeAction);
        b.addSeparator();
        // The close action is added with add, not addAction, because its ID lives on
        // PersistentFrame rather than in this class.
        b.add(PersistentFrame.closeAction);

        return b.build();
    }

    private static MenuStructure createShowChangesGroup() {
        ViewController b = actionManager.createKeyBinding(MenuLabels.view());
        b.addAction(viewRecursivelyAction);

        return b.build();
    }

    private static MenuStructure createWindowGroup() {
        ViewController builder = actionManager.createKeyBinding(MenuLabels.window());
        builder.addCustomItem("window");
        return builder.build();
    }
}
