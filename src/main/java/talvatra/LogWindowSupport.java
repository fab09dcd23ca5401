/*
 * Sets up the actions and menus of the log window. The static block registers three
 * window-specific actions on the shared keymap and then builds the menu template from it. Each
 * instance binds implementations to action ids, some only when property loading is enabled. It
 * then refreshes the revision table and adds a FlushAction as change listener. The menu bar,
 * toolbar and popups are built from the shared keymap and this instance's bound results.
 */
package talvatra;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

final class LogWindowSupport extends LogPanelActions
{
    private static final ActionId loadPropertiesKey = ActionId.of("load-properties");
    private static final ActionId showMoreKey = ActionId.of("show-more");
    private static final ActionId showOnlyChangedKey = ActionId.of("show-only-actually-changed");

    private static final DefaultKeymap actions;
    private static final MenuContainer menuTemplate;

    static
    {
        // The actions field must be assigned before createMenuTemplate runs, because the menu
        // builders read this static field and it is null until this line.
        actions = createActions();
        actions.registerAction(loadPropertiesKey, null, LogStrings.loadPropertiesLabel(), LogStrings.loadPropertiesTooltip(), true, new Object[0]);
        actions.registerAction(showMoreKey, null, LogStrings.showMoreLabel(), LogStrings.showMoreTooltip(), true, new Object[0]);
        actions.registerAction(showOnlyChangedKey, null, LogStrings.skipUnchangedLabel(), LogStrings.skipUnchangedTooltip(), true, new Object[0]);

        // This runs after the three registrations because the Log and View menus reference those
        // action keys.
        menuTemplate = createMenuTemplate();
    }

    /**
     * Decides both whether the load-properties action is bound and which popup-menu variant is
     * built.
     */
    private final boolean loadPropertiesEnabled;

    public static MenuContainer getMenuTemplate()
    {
        return menuTemplate;
    }

    public static DefaultKeymap getActionManager()
    {
        return actions;
    }

    /**
     * Returns the default key strokes of the shared keymap, not a map specific to this window.
     */
    public static Map getActionMap()
    {
        return actions.getDefaultKeyStrokes();
    }

    public LogWindowSupport(boolean loadPropertiesEnabled,
                            Controller controller,
                            WorkspaceModel workspaceModel,
                            WorkspaceModel copyAction,
                            AnnotateService annotateService,
                            RevisionSelector2 theTable,
                            CommitPanel2 container,
                            LogFetcher logFetcher,
                            TimedEventHandler timer,
                            BaseFrame frame,
                            RepositoryLocation url)
    {

        // The superclass gets the session, log accelerators and context provider, all reached
        // through annotateService, together with the shared keymap.
        super(actions, annotateService.getSession().getSession(), annotateService.getContextProvider().getSessionFactory().getLogAccelerators(), controller, copyAction, workspaceModel,
            annotateService, timer, annotateService.getContextProvider(), container, loadPropertiesEnabled, frame);

        this.loadPropertiesEnabled = loadPropertiesEnabled;

        if (loadPropertiesEnabled)
        {
            // The load-properties action is bound only when enabled, although the Log menu
            // template always lists its key.
            addResult(loadPropertiesKey, ItemsCommand.create(controller, container.getViewModel(), theTable));
        }
        addResult(LOG, DiffWithPreviousAction.createAndRegister(workspaceModel, controller));
        setAction(REVISION_GRAPH, ResolveConflictAction.create(controller));
        addResult(showMoreKey, ThreeWayMergeController.create(url, controller, theTable, annotateService.getEnvironment(), logFetcher, container, container.getOptions()));
        // The show-only-changed toggle is tied to the repository log model's option, not to a
        // field of this class.
        setAction(showOnlyChangedKey, ToggleAction3.create(theTable, annotateService.getContextProvider().getRepositoryModelLog().reportOnlyActuallyChangedOption()));

        theTable.refresh4();
        theTable.addChangeListener(new FlushAction(this, controller));
    }

    public JMenuBar createMenuBar(BaseFrame frame)
    {
        // The menu bar is built from the single static template, filled with this instance's
        // results and an event handler from the given frame.
        return menuTemplate.createMenuBar(getResults(), frame.createEventHandler());
    }

    public JComponent createToolbarPanel()
    {
        return createToolbarPanel(actions);
    }

    /**
     * With property loading enabled, the popup also offers compare with working copy, open, save as and
     * annotate. Both variants end with set commit message and rollback after a separator.
     */
    public JPopupMenu createPopupMenu()
    {
        // Both popup variants start with show changes and revision graph and end with set commit
        // message and rollback after a separator.
        ViewController builder = actions.createKeyBinding("Log");

        if (loadPropertiesEnabled)
        {
            builder.add(SHOW_CHANGES);
            builder.add(COMPARE_WORKSPACE);
            builder.add(OPEN);
            builder.add(SAVE_FILE_AS);
            builder.add(REVISION_GRAPH);
            builder.add(ANNOTATE);
            builder.addSeparator();
            builder.add(SET_COMMIT_MESSAGE);
            builder.add(ROLLBACK);
        }
        else
        {
            builder.add(SHOW_CHANGES);
            builder.add(REVISION_GRAPH);
            builder.addSeparator();
            builder.add(SET_COMMIT_MESSAGE);
            builder.add(ROLLBACK);
        }

        // The built structure is turned into a popup using this instance's results and a null
        // handler.
        return builder.build().createPopupMenu(getResults(), null);
    }

    public JPopupMenu createContextPopup()
    {
        return createDirectoryPopup(actions);
    }

    public JPopupMenu createHeaderPopup()
    {
        return createFilesPopup(actions);
    }

    private static MenuContainer createMenuTemplate()
    {
        // Top-level menu order is Log, File, View, Revision, Path, Window.
        MenuContainer menu = new MenuContainer("Log");

        // The Log menu from createFileMenu comes first; the File menu from the inherited builder
        // comes second.
        menu.add(createFileMenu());
        menu.addAction(buildFileMenu(actions));
        menu.add(createViewMenu());
        menu.addAction(buildRevisionMenu(actions));
        menu.addAction(buildPathMenu(actions));
        menu.add(createWindowMenu());
        // updateActions runs once, after all six menus have been added.
        menu.updateActions();

        return menu;
    }

    private static MenuStructure createFileMenu()
    {
        // The Log menu lists show more, then load properties, then close, with a separator between
        // each.
        ViewController builder = actions.createKeyBinding(LogStrings.logLabel());
        builder.add(showMoreKey);
        builder.addSeparator();
        builder.add(loadPropertiesKey);
        builder.addSeparator();
        builder.add(PersistentFrame.closeAction);
        return builder.build();
    }

    private static MenuStructure createViewMenu()
    {
        ViewController builder = actions.createKeyBinding(MenuLabels.view());
        builder.add(showOnlyChangedKey);
        builder.add(DISPLAY_PATH_TREE);
        builder.add(COMPARE_WORKSPACE);
        return builder.build();
    }

    private static MenuStructure createWindowMenu()
    {
        ViewController builder = actions.createKeyBinding(MenuLabels.window());
        // The Window menu holds a group named "window" instead of fixed items.
        builder.addGroup("window");
        return builder.build();
    }
}
