/*
 * Defines the actions, menu bar, toolbar and popup menus of the revision graph window on top of
 * LogPanelActions. A static block runs once when the class loads: it creates one shared
 * DefaultKeymap, adds six keys of its own and builds one MenuContainer from it. Every instance
 * uses these same objects. Each constructor call then binds handlers to the keys for its own
 * controllers through putAction, and the menus and popups built later look up those handlers by
 * key through getHandlers.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Revision graph actions: the keymap and menu bar are built once, statically, and shared by all
 * instances.
 */
final class RevisionGraphActions extends LogPanelActions {

    /**
     * Keys added for this view; each gets a keymap entry in the static block and a handler in the
     * constructor, so a new key needs both.
     */
    private static final ActionId exportKey = ActionId.of("export");

    private static final ActionId showCopySourceKey = ActionId.of("show-copy-source");
    private static final ActionId showDatesKey = ActionId.of("show-dates");
    private static final ActionId showTagsKey = ActionId.of("show-tags");

    private static final ActionId zoomInKey = ActionId.of("zoom-in");
    private static final ActionId zoomOutKey = ActionId.of("zoom-out");

    /**
     * Assigned first in the static block because buildMenuBarModel and the menu builders read this
     * field; building the menus earlier would meet a null registry.
     */
    private static final DefaultKeymap actionRegistry;
    private static final MenuContainer menuBar;

    static {
        // The keys must be added before buildMenuBarModel runs, because the menus refer to them.
        actionRegistry = createActions();

        // The arguments are the key, the default key stroke, the label and the tooltip; a null
        // stroke gives no default shortcut.
        actionRegistry.add(
            exportKey,
            null,
            LogMessages.exportImageLabel(),
            LogMessages.exportImageTooltip(),
            true
        );

        actionRegistry.add(
            showCopySourceKey,
            null,
            RevisionGraphStrings.getShowCopySourceName(),
            RevisionGraphStrings.getShowCopySourceDescription(),
            true
        );

        actionRegistry.add(
            showDatesKey,
            null,
            RevisionGraphStrings.getShowDatesName(),
            RevisionGraphStrings.getShowDatesDescription(),
            true
        );

        actionRegistry.add(
            showTagsKey,
            null,
            RevisionGraphStrings.getShowTagsName(),
            RevisionGraphStrings.getShowTagsDescription(),
            true
        );

        // Zoom in and zoom out use the numeric keypad plus and minus keys together with the
        // shortcut modifier.
        actionRegistry.add(
            zoomInKey,
            KeyStroke.getKeyStroke(KeyEvent.VK_ADD, KeyModifiers.SHORTCUT_MASK),
            LogMessages.zoomInLabel(),
            LogMessages.zoomInTooltip(),
            true
        );

        actionRegistry.add(
            zoomOutKey,
            KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, KeyModifiers.SHORTCUT_MASK),
            LogMessages.zoomOutLabel(),
            LogMessages.zoomOutTooltip(),
            true
        );

        menuBar = buildMenuBarModel();
    }

    /**
     * Returns the one shared model; createMenuBar turns it into a JMenuBar for each window.
     */
    public static MenuContainer getMenuBar() {
        return menuBar;
    }

    public static DefaultKeymap getActionRegistry() {
        return actionRegistry;
    }

    /**
     * Returns the registry's default key strokes; of the keys added in this class, only zoom in
     * and zoom out have one.
     */
    public static Map getActionMap() {
        return actionRegistry.getDefaultKeyStrokes();
    }


    /**
     * Every added key is bound to an action here; zoom in and zoom out take the enabled and
     * disabled actions from controller3.
     */
    public RevisionGraphActions(
        boolean ignoreWhitespaces,
        Controller controller,
        WorkspaceModel selection,
        WorkspaceModel selection2,
        AnnotateService properties,
        Toggle controller3,
        CommitPanel2 controller2,
        SessionFactory2 settings,
        BaseFrame factory
    ) {
        // The two selections are passed to super in swapped order, second before first.
        super(
            actionRegistry,
            properties.getSession().getSession(),
            settings.getRevisionGraphAccelerators(),
            controller,
            selection2,
            selection,
            properties,
            null,
            null,
            controller2,
            ignoreWhitespaces,
            factory
        );

        // Base-class keys such as LOG and REVISION_GRAPH get their handlers here along with the
        // six keys of this class; the popup and the menus find handlers by these keys.
        putAction(exportKey, controller3.createExportAction(controller2.getOptions()));
        putAction(LOG, DiffWithPreviousAction.create(controller));
        putAction(REVISION_GRAPH, ResolveConflictAction.create(selection, controller));
        putAction(showCopySourceKey, ShowCopySourceAction.create(controller3));
        putAction(showDatesKey, ShowDatesAction.create(controller3));
        putAction(showTagsKey, ToggleSwitchAction.create(controller3));

        // The zoom handlers are existing actions taken from controller3 rather than made here.
        putAction(zoomInKey, controller3.getZoomInAction());
        putAction(zoomOutKey, controller3.getZoomOutAction());
    }

    // The forms this class calls on its base: putAction is addResult, getHandlers is getResults.
    private void putAction(ActionId id, ConfirmableAction action) {
        addResult(id, action);
    }

    private KeyedHandlerRegistry getHandlers() {
        return getResults();
    }

    /**
     * The shared menu model is paired with this instance's handlers and the window's event
     * handler, so one model serves every window.
     */
    public JMenuBar createMenuBar(BaseFrame window) {
        return menuBar.createMenuBar(getHandlers(), window.createEventHandler());
    }

    public JComponent createToolbar() {
        return createToolbarPanel(actionRegistry);
    }

    /**
     * The popup menu is built again on each call from the shared keymap.
     */
    public JPopupMenu createPopupMenu() {
        // The order of the addAction and addSeparator calls below is the item order, with
        // separators splitting the open, rollback and copy groups.
        ViewController builder = actionRegistry.createKeyBinding("Revision Graph");

        builder.addAction(OPEN);
        builder.addAction(SHOW_CHANGES);
        builder.addAction(COMPARE_WORKSPACE);
        builder.addAction(SAVE_FILE_AS);
        builder.addAction(LOG);
        builder.addAction(ANNOTATE);
        builder.addSeparator();

        builder.addAction(ROLLBACK);
        builder.addSeparator();

        builder.addAction(COPY_REVISION_MESSAGE);
        return builder.build().createPopupMenu(getHandlers(), null);
    }

    public JPopupMenu createDirectoryPopupMenu() {
        return createDirectoryPopup(actionRegistry);
    }

    public JPopupMenu createFilesPopupMenu() {
        return createFilesPopup(actionRegistry);
    }

    /**
     * Menu order is file, edit, view, revision, path, window; finish follows the last addMenu.
     */
    private static MenuContainer buildMenuBarModel() {
        MenuContainer menuBar = new MenuContainer("Revision Graph");

        menuBar.addMenu(buildFileMenu());
        menuBar.addAction(buildFileMenu(actionRegistry));
        menuBar.addMenu(buildViewMenu());
        menuBar.addMenu(buildRevisionMenu(actionRegistry));
        menuBar.addMenu(buildPathMenu(actionRegistry));
        menuBar.addMenu(buildWindowMenu());
        menuBar.finish();
        return menuBar;
    }

    private static MenuStructure buildFileMenu() {
        // The graph label is the menu title; the close action is PersistentFrame's shared one, not
        // a key of this class.
        ViewController fileMenu = actionRegistry.createKeyBinding(RevisionGraphStrings.getGraphLabel());
        fileMenu.addAction(exportKey);
        fileMenu.addSeparator();
        fileMenu.addAction(PersistentFrame.closeAction);
        return fileMenu.build();
    }

    private static MenuStructure buildViewMenu() {
        // The zoom items come first, then the three display toggles of this class and two
        // path-tree keys from the base.
        ViewController viewMenu = actionRegistry.createKeyBinding(MenuLabels.view());

        viewMenu.addAction(zoomInKey);
        viewMenu.addAction(zoomOutKey);
        viewMenu.addSeparator();
        viewMenu.addAction(showDatesKey);
        viewMenu.addAction(showCopySourceKey);
        viewMenu.addAction(showTagsKey);
        viewMenu.addAction(DISPLAY_PATH_TREE);
        viewMenu.addAction(RESTRICT_PATH_TREE);
        return viewMenu.build();
    }

    private static MenuStructure buildWindowMenu() {
        ViewController windowMenu = actionRegistry.createKeyBinding(MenuLabels.window());
        // The window menu holds only a custom "window" item.
        windowMenu.addCustomItem("window");
        return windowMenu.build();
    }
}
