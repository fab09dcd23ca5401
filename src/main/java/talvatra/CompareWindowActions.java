/*
 * Defines the compare window's actions, menus and toolbar. A static keymap shared by all windows
 * holds each binding's id, shortcut and labels, and backs one menu tree that is built once. Each
 * instance then attaches the concrete actions for one comparison frame and builds that frame's
 * toolbar and menu bar from the shared bindings. Class loading runs the static setup before any
 * instance or menu is created.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public final class CompareWindowActions extends ObservedQuery {

    private static final ActionId saveKey = ActionId.of("file-save");
    private static final ActionId exportKey = ActionId.of("file-export-html");

    private static final ActionId refreshKey = ActionId.of("view-refresh");

    /**
     * Shared by every window; a bind here records only the id, shortcut and labels, not the action
     * object.
     */
    private static final DefaultKeymap actions;
    private static final MenuContainer compareMenu;

    private final KeyBindings actionMap;

    static {
        actions = KeyBindings.createKeyMap();
        // Frame-wide actions such as the close action go in first, because the menus built below
        // read their entries from this keymap.
        PersistentFrame.registerActions(actions);

        actions.bind(saveKey, KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyModifiers.acceleratorModifier), SaveTexts.getSaveLabel(), SaveTexts.getSaveDescription(), true);
        // Export to HTML gets a null keystroke, so it has no shortcut and is reached through the
        // File menu.
        actions.bind(exportKey, null, SaveTexts.getExportHtmlLabel(), SaveTexts.getExportHtmlDescription(), true);

        actions.bind(refreshKey, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyModifiers.SHORTCUT), CompareStrings.getRefreshLabel(), CompareStrings.getRefreshDescription(), true);

        // Built last, after every binding, because the menu tree is assembled from the keymap's
        // entries.
        compareMenu = buildCompareMenu();
    }

    public static MenuContainer getCompareMenu() {
        return compareMenu;
    }

    public static DefaultKeymap getActions() {
        return actions;
    }

    public static Map getActionMapping() {
        return actions.getMap();
    }

    public CompareWindowActions(final BaseFrame frame, final AbstractComparisonFrame comparisonFrame,
                           final CacheSettings2 leftSource, final CacheSettings2 rightSource, final CompareEditorSettings editorSettings, final ChangeColorSettings colorScheme, final ActionSource actionSource,
                           final Resolver resolver, final SessionFactory2 sessionFactory) {
        super(actions, resolver, sessionFactory.getCompareAccelerators());
        // Per-window bindings that join the shared keymap with this frame's diff panel and editor
        // settings; its actions feed the toolbar's dynamic items.
        this.actionMap = new KeyBindings(actions, getResults(), comparisonFrame.getDiffPanel(), actionSource, new ModelWrapper(actionSource), editorSettings);

        addAction(exportKey, new HtmlExportAction(comparisonFrame.getDiffPanel(), colorScheme, leftSource.getSource(), rightSource.getSource(), actionSource));
        addAction(PersistentFrame.closeAction, frame.getCloseAction());

        final TitledAction refreshAction = new TitledAction(comparisonFrame);
        // Refresh needs a revision on at least one side; when both sources have none it stays
        // disabled.
        refreshAction.setEnabled(leftSource.getRevision() != null || rightSource.getRevision() != null);
        addAction(refreshKey, refreshAction);

        addAction(saveKey, comparisonFrame.createModel());
    }

    public JComponent createToolBar() {
        // Empty name because a toolbar shows no label; items appear in the order added: save,
        // refresh, previous and next diff, whitespace toggle, take-left and take-right.
        final ViewController b = actions.createKeyBinding("");
        b.addAction(saveKey);
        b.addAction(refreshKey);
        b.addSeparator();
        b.addAction(KeyBindings.gotoPreviousDiff);
        b.addAction(KeyBindings.gotoNextDiff);
        b.addAction(KeyBindings.viewIgnoreWhitespaces);
        b.addSeparator();
        b.addAction(KeyBindings.editTakeLeft);
        b.addAction(KeyBindings.editTakeRight);
        final ToolBarBuilder toolBarBuilder = ToolBarBuilder.horizontal("compare");
        final MenuStructure findString = b.build();
        findString.addDynamicItems(toolBarBuilder, this.actionMap.getActions());
        return toolBarBuilder.getComponent();
    }

    public JMenuBar createMenuBar(final BaseFrame frame) {
        return compareMenu.createMenuBar(getResults(), frame.createEventHandler());
    }

    private static MenuContainer buildCompareMenu() {
        // Top-level order is File, Edit, View, Go To, Window; updateActions runs once, after all
        // submenus are in.
        final MenuContainer rootMenu = new MenuContainer("Compare");
        rootMenu.addSubMenu(buildFileMenu());
        rootMenu.addSubMenu(KeyBindings.createMenu(MenuLabels.edit(), actions));
        rootMenu.addSubMenu(buildRefreshMenu());
        rootMenu.addSubMenu(KeyBindings.createToolbar(MenuLabels.goTo(), actions));
        rootMenu.addSubMenu(buildWindowMenu(actions));
        rootMenu.updateActions();
        return rootMenu;
    }

    private static MenuStructure buildFileMenu() {
        final ViewController b = actions.createKeyBinding(MenuLabels.file());
        b.addAction(saveKey);
        b.addAction(exportKey);
        b.addSeparator();
        b.addAction(PersistentFrame.closeAction);
        return b.build();
    }

    private static MenuStructure buildRefreshMenu() {
        final ViewController b = actions.createKeyBinding(MenuLabels.view());
        b.addAction(refreshKey);
        b.addSeparator();
        KeyBindings.addViewBindings(b);
        return b.build();
    }

    private static MenuStructure buildWindowMenu(final DefaultKeymap kit) {
        final ViewController b = kit.createKeyBinding(MenuLabels.window());
        // This menu holds only the custom "window" item and no bound action.
        b.addCustomItem("window");
        return b.build();
    }

}
