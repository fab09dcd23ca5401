package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * Menus, toolbars and context menus of the main window. The menu bar template is static and built
 * from the ActionRegistry ids; each window binds its own handlers in the registry returned by
 * getToolbar(). The three context menus of the directory tree, change set tree and file table are
 * the user's menus from the popup menu settings. A null entry in the id lists is a separator.
 */
final class MainMenuBuilder {
    private static final MenuContainer MAIN_MENU = createMainMenu();

    private final MutableKeymap accelerators;
    private final PopupMenuSettings popupMenus;
    private final KeyedHandlerRegistry registry = new KeyedHandlerRegistry();
    private final List listeners = new ArrayList();
    private final ToolBarBuilder toolBar = ToolBarBuilder.horizontal("main");
    private MenuContributor windowMenu;
    private ObservedQuery keyStrokes;

    /**
     * The shared menu bar template of the main window.
     */
    public static MenuContainer getMainMenu() {
        return MAIN_MENU;
    }

    public MainMenuBuilder(SessionFactory2 accelerators, PopupMenuSettings popupMenus) {
        this.accelerators = Guard.requireNonNull(accelerators).getMainFrameAccelerators();
        this.popupMenus = Guard.requireNonNull(popupMenus);
    }

    /**
     * The registry the window's action handlers are bound in.
     */
    public KeyedHandlerRegistry getToolbar() {
        return registry;
    }

    public JMenuBar createMenuBar(BaseFrame frame) {
        windowMenu = frame.createEventHandler();
        return MAIN_MENU.createMenuBar(registry, windowMenu);
    }

    /**
     * Gives every bound handler its accelerator and passes it to the listeners, then fills the
     * main toolbar. Handlers must be bound before.
     */
    public void initialize() {
        for (Iterator it = registry.getHandlers().iterator(); it.hasNext();) {
            ConfirmableAction action = (ConfirmableAction) it.next();
            accelerators.accept(action);
            for (Iterator listenerIt = listeners.iterator(); listenerIt.hasNext();) {
                ((MenuItemConsumer) listenerIt.next()).accept(action);
            }
        }
        menu("", new ActionId[]{Message.update, Message.commit, null, Message.add, Message.remove, Message.revert, Message.resolve, null,
            Message.diffLocal, Message.log, null, Message.refresh}).addDynamicItems(toolBar, registry);
    }

    /**
     * Registers the bound handlers with the resolver, which hands them the accelerators again
     * when the preferences are applied.
     */
    public void observe(Resolver resolver) {
        keyStrokes = new ObservedQuery(ActionRegistry.getInstance(), registry, resolver, accelerators);
        keyStrokes.register();
    }

    public void addListener(MenuItemConsumer listener) {
        listeners.add(Guard.requireNonNull(listener));
    }

    public JComponent getToolBarComponent() {
        return toolBar.getComponent();
    }

    public void fillDirectoriesToolbar(ToolBarBuilder toolbar) {
        menu("", new ActionId[]{Message.viewRecursive, Message.viewResetFilters}).addDynamicItems(toolbar, registry);
    }

    public void fillTransactionsToolbar(ToolBarBuilder toolbar) {
        menu("", new ActionId[]{Message.transactionRefresh, Message.transactionMarkAllAsKnown, null, Message.transactionSettings}).addDynamicItems(toolbar, registry);
    }

    public JPopupMenu getProjectPopup() {
        return createTransactionsMenu().createPopupMenu(registry, windowMenu);
    }

    public JPopupMenu getOutputPopup() {
        return menu("", new ActionId[]{Message.editClearOutput}).createPopupMenu(registry, windowMenu);
    }

    public PopupMenuFactory createTreePopup(FlagChange treeView) {
        return new TreePopupMenuFactory(this, treeView);
    }

    public ContextMenuFactory getTableListener() {
        return new TableMenuFactory(this);
    }

    public void dispose() {
        listeners.clear();
        if (keyStrokes != null) {
            keyStrokes.unregister();
            keyStrokes = null;
        }
    }

    /**
     * The change set tree menu, for the virtual nodes of the tree.
     */
    static JPopupMenu createFileMenu(MainMenuBuilder owner) {
        return owner.popupMenus.getChangeSetPopupMenu().createPopupMenu(owner.registry, owner.windowMenu);
    }

    static JPopupMenu createTreeMenu(MainMenuBuilder owner) {
        return owner.popupMenus.getDirectoryPopupMenu().createPopupMenu(owner.registry, owner.windowMenu);
    }

    static JPopupMenu createTableMenu(MainMenuBuilder owner) {
        return owner.popupMenus.getFilePopupMenu().createPopupMenu(owner.registry, owner.windowMenu);
    }

    private static MenuStructure menu(String name, ActionId[] ids) {
        MenuStructure menu = new MenuStructure(name);
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == null) {
                menu.addSeparator();
            } else {
                menu.addAction(ids[i]);
            }
        }
        return menu;
    }

    private static MenuStructure createTransactionsMenu() {
        return menu(MenuLabels.transactions(), new ActionId[]{Message.transactionRefresh, null, Message.transactionMarkAsKnown,
            Message.transactionMarkAllAsKnown, null, Message.transactionSetCommitMessage, Message.transactionRollback, Message.selectInProject, null,
            Message.transactionExpand, Message.transactionCollapse, null, Message.transactionLayout, Message.transactionSettings});
    }

    private static MenuContainer createMainMenu() {
        MenuContainer bar = new MenuContainer(MenuLabels.project());
        bar.addAction(menu(MenuLabels.project(), new ActionId[]{Message.openProject, Message.projectManager, null, Message.checkout,
            Message.createModule, null, Message.projectSettings, Message.projectDefaults, null, Message.exportBackup, null, Message.exit}));
        bar.addAction(menu(MenuLabels.edit(), new ActionId[]{Message.copyName, Message.copyPath, Message.copyRelativePath, Message.copyUrl,
            Message.editCopyMessage, null, Message.selectCommittable, Message.selectDirectory, null, Message.search, null, Message.editClearOutput,
            Message.editStop, null, Message.customize, Message.externalTools, Message.shortcuts, Message.preferences}));
        bar.addAction(menu(MenuLabels.view(), new ActionId[]{Message.refresh, Message.autoRefresh, null, Message.viewUnchanged, Message.viewUnversioned,
            Message.viewIgnored, Message.viewRemoteChanged, Message.viewAssignedToChangeset, Message.viewExternals, Message.viewRecursive, null, Message.viewResetFilters,
            Message.viewResetLayout}));

        MenuStructure modify = menu(MenuLabels.modify(), new ActionId[]{Message.update, Message.updateMore, Message.commit, Message.revert, null,
            Message.add, Message.remove, Message.deleteFile, Message.ignoreFile, Message.markReplaced, null, Message.rename, Message.move, Message.smartMove, Message.copy, Message.copyUrlUrl, Message.copyWcUrl, Message.copyUrlWc,
            Message.createDirectory, null, Message.resolve, Message.conflictSolver, Message.cleanup, Message.removeEmptyDirectories, Message.urlCanonicalization, Message.repair, null, Message.merge,
            Message.mergeTwoSources, Message.mergeReintegrate, Message.switchTo, Message.relocate, null, Message.applyPatch, Message.createPatch, Message.diffUrls,
            Message.patchSettings, null});
        modify.addSubMenu(menu(MenuLabels.locks(), new ActionId[]{Message.locksLock, Message.locksUnlock, null, Message.locksRefresh,
            Message.locksInfo, Message.locksChangeNeedsLock}));
        modify.addSubMenu(menu(MenuLabels.properties(), new ActionId[]{Message.propertiesEdit, null, Message.propertiesIgnoreEdit,
            Message.propertiesExternalsEdit, Message.propertiesKeywordSubstitution, Message.propertiesEolStyle, Message.propertiesChangeMimeType,
            Message.propertiesExecutableProperty, Message.propertiesMergeinfoEdit, Message.propertiesBugtraqEdit}));
        modify.addSubMenu(menu(MenuLabels.changeSet(), new ActionId[]{Message.changesetMoveToOther, Message.changesetMoveUp,
            Message.changesetMoveDown, null, Message.changesetDelete, Message.changesetProperties}));
        bar.addAction(modify);

        bar.addAction(menu(MenuLabels.query(), new ActionId[]{Message.open, Message.openWith, null, Message.diffLocal, Message.compareWithRevision,
            Message.compareTwoFiles, Message.changeReport, null, Message.log, Message.revisionGraph, Message.annotate, Message.annotateSettings, null,
            Message.remoteStateRefresh}));
        bar.addAction(menu(MenuLabels.tagBranch(), new ActionId[]{Message.tagAddTag, Message.tagAddBranch, null, Message.tagLayoutConfigure}));
        bar.addAction(menu(MenuLabels.repository(), new ActionId[]{Message.repositoryOpenEntry, null, Message.repositoryProfiles,
            Message.manageRepositories, Message.repositoryChangeMasterPassword, null, Message.export}));
        bar.addAction(createTransactionsMenu());

        MenuStructure tools = menu(MenuLabels.tools(), new ActionId[]{Message.rebuildLogCache, Message.helpObfuscateLogCache});
        ToolsMenuBuilder.getInstance().populateMenu(tools);
        bar.addAction(tools);

        MenuStructure window = menu(MenuLabels.window(), new ActionId[]{Message.windowNew, Message.windowRepositoryBrowser,
            Message.windowShowTransactionWindow, null});
        window.addCustomItem("window");
        bar.addAction(window);
        bar.addAction(menu(MenuLabels.help(), new ActionId[]{Message.helpContent, Message.tipOfTheDay, null, Message.connectionLog,
            Message.debugInfo, null, Message.helpCheckForUpdate, Message.upgrade, Message.helpDowngrade, Message.helpRegister, Message.helpLicenseInfo, null, Message.contactSupport,
            Message.sendFeedback, null, Message.helpAbout}));
        return bar;
    }
}
