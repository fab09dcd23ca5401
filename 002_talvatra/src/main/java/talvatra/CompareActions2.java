package talvatra;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public final class CompareActions2 extends ActionGroup {

    private static final ActionId saveKey = ActionId.of("file-save");
    private static final ActionId exportKey = ActionId.of("file-export-html");

    private static final ActionId refreshKey = ActionId.of("view-refresh");

    private static final DefaultKeymap actions;
    private static final RootMenu compareMenu;

    private final KeyBindings actionMap;

    static {
        actions = KeyBindings.createKeyMap();
        PersistentFrame.registerActions(actions);

        actions.bind(saveKey, KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyModifiers.SHORTCUT), FileStrings.getLabel(), FileStrings.getDescription(), true);
        // Export has no keyboard shortcut.
        actions.bind(exportKey, null, FileStrings.getExportLabel(), FileStrings.getExportDescription(), true);

        actions.bind(refreshKey, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyModifiers.SHORTCUT), CompareStrings.getRefreshLabel(), CompareStrings.getRefreshDescription(), true);

        // One menu structure is shared by all compare windows; each frame supplies its own action
        // map when creating a menu bar.
        compareMenu = buildCompareMenu();
    }

    public static RootMenu getCompareMenu() {
        return compareMenu;
    }

    public static DefaultKeymap getActions() {
        return actions;
    }

    public static Map getActionMapping() {
        return actions.getMap();
    }

    public CompareActions2(final BaseFrame frame, final AbstractComparisonFrame comparisonFrame,
                           final ComparisonSide leftSource, final ComparisonSide rightSource, final CompareEditorSettings editorSettings, final ColorScheme colorScheme, final ActionSource actionSource,
                           final Resolver resolver, final SessionFactory2 sessionFactory) {
        super(actions, resolver, sessionFactory.getHandler());
        this.actionMap = new KeyBindings(actions, createActionMap(), comparisonFrame.getDiffPanel(), actionSource, new ModelWrapper(actionSource), editorSettings);

        addAction(exportKey, new HtmlExportAction(comparisonFrame.getDiffPanel(), colorScheme, leftSource.getSource(), rightSource.getSource(), actionSource));
        addAction(PersistentFrame.closeAction, frame.getCloseAction());

        final RefreshAction refreshAction = new RefreshAction(comparisonFrame);
        // Refresh is enabled only if at least one side has a revision.
        refreshAction.setEnabled(leftSource.getRevision() != null || rightSource.getRevision() != null);
        addAction(refreshKey, refreshAction);

        // Save is registered last, with the model created by the comparison frame.
        addAction(saveKey, comparisonFrame.createModel());
    }

    public JComponent createToolBar() {
        final MenuBuilder b = actions.menu("");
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
        // Toolbar entries are bound to this instance's actions, so the shared structure works in
        // each window.
        findString.addDynamicItems(toolBarBuilder, this.actionMap.getActions());
        return toolBarBuilder.getComponent();
    }

    public JMenuBar createMenuBar(final BaseFrame frame) {
        // createActionMap is called again here, so the menu bar gets a map separate from the one
        // given to KeyBindings.
        return compareMenu.createMenuBar(createActionMap(), frame.createEventHandler());
    }

    private static RootMenu buildCompareMenu() {
        final RootMenu rootMenu = new RootMenu("Compare");
        rootMenu.addSubMenu(buildFileMenu());
        // The Edit and Go To submenus come from KeyBindings and share the same keymap.
        rootMenu.addSubMenu(KeyBindings.createMenu(MenuLabels.edit(), actions));
        rootMenu.addSubMenu(buildRefreshMenu());
        rootMenu.addSubMenu(KeyBindings.createToolbar(MenuLabels.goTo(), actions));
        rootMenu.addSubMenu(buildWindowMenu(actions));
        rootMenu.finish();
        return rootMenu;
    }

    private static MenuStructure buildFileMenu() {
        final MenuBuilder b = actions.menu(MenuLabels.file());
        b.addAction(saveKey);
        b.addAction(exportKey);
        b.addSeparator();
        b.addAction(PersistentFrame.closeAction);
        return b.build();
    }

    private static MenuStructure buildRefreshMenu() {
        final MenuBuilder b = actions.menu(MenuLabels.view());
        b.addAction(refreshKey);
        b.addSeparator();
        KeyBindings.addViewBindings(b);
        return b.build();
    }

    private static MenuStructure buildWindowMenu(final DefaultKeymap kit) {
        final MenuBuilder b = kit.menu(MenuLabels.window());
        b.addCustomItem("window");
        return b.build();
    }

}
