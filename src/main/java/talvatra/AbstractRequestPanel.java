/*
 * Wires the actions of a panel that shows files. Static helpers register the common keymap actions
 * and build the File, Edit, View and Go To menus from a DefaultKeymap. The constructor binds each
 * action id to its handler through addResult. It takes the panel from the factory once and hands
 * that same panel, with diffAcceptor and main, to the copy, find, go-to-line and settings
 * handlers.
 */
package talvatra;

public abstract class AbstractRequestPanel extends ObservedQuery {

    /**
     * Registers the frame-level actions first, then the copy, go-to-line, search and settings
     * bindings, all on the same keymap.
     */
    protected static void applyCommon(DefaultKeymap map) {
        PersistentFrame.registerActions(map);
        EditorActionBindings.registerCopyAction(map);
        EditorActionBindings.registerGotoLineAction(map);
        EditorActionBindings.registerSearchActions(map);
        EditorActionBindings.registerSettingsAction(map);
    }

    protected static MenuStructure buildCreateRequest(DefaultKeymap map) {
        // Each menu builder asks the keymap for a controller labelled with the menu's name, adds
        // that menu's items and returns the controller's view.
        ViewController controller = map.createKeyBinding(MenuLabels.file());
        controller.add(PersistentFrame.closeAction);
        return controller.getView();
    }

    protected static MenuStructure buildUpdateRequest(DefaultKeymap map) {
        ViewController controller = map.createKeyBinding(MenuLabels.edit());
        // Copy comes first, and the separator sets it apart from the search items.
        EditorActionBindings.addCopyMenuItem(controller);
        controller.addSeparator();
        EditorActionBindings.addSearchMenuItems(controller);
        return controller.getView();
    }

    protected static MenuStructure buildRevertRequest(DefaultKeymap map) {
        ViewController controller = map.createKeyBinding(MenuLabels.view());
        EditorActionBindings.addSettingsMenuItem(controller);
        return controller.getView();
    }

    protected static MenuStructure buildLockRequest(DefaultKeymap map) {
        ViewController controller = map.createKeyBinding(MenuLabels.goTo());
        EditorActionBindings.addGotoMenuItem(controller);
        return controller.getView();
    }

    // The forms AnnotateActions calls: the common actions, the File, Edit, View and Go To menus,
    // and bind, which is addResult.
    protected static void registerCommonActions(DefaultKeymap map) {
        applyCommon(map);
    }

    protected static MenuStructure createFileMenu(DefaultKeymap map) {
        return buildCreateRequest(map);
    }

    protected static MenuStructure createEditMenu(DefaultKeymap map) {
        return buildUpdateRequest(map);
    }

    protected static MenuStructure createViewMenu(DefaultKeymap map) {
        return buildRevertRequest(map);
    }

    protected static MenuStructure createToolsMenu(DefaultKeymap map) {
        return buildLockRequest(map);
    }

    /**
     * Subclasses cannot override this; it returns whatever addResult returns for the id.
     */
    protected final ConfirmableAction bind(ActionId actionId, ConfirmableAction handler) {
        return addResult(actionId, handler);
    }

    public AbstractRequestPanel(ItemAction validator, ConfirmableAction focusListener,
            FileTablePanelController factory, MenuItemConsumer consumer, Resolver resolver,
            ChangeAcceptor diffAcceptor, ActionSource main) {
        super(validator, resolver, consumer);
        ConfigurablePanel panel = factory.getPanel();
        // One DiffSelectionController is the Find handler and also supplies the Find Next and Find
        // Previous handlers, so all three come from one object.
        DiffSelectionController controller = new DiffSelectionController(panel, diffAcceptor, main);
        // The close action is bound to the focusListener passed in rather than to a handler built
        // here.
        addResult(PersistentFrame.closeAction, focusListener);
        addResult(EditorActionBindings.COPY, new CopyFilesAction(panel));
        addResult(EditorActionBindings.FIND, controller);
        addResult(EditorActionBindings.FIND_NEXT, controller.getNextAction());
        addResult(EditorActionBindings.FIND_PREVIOUS, controller.getPreviousAction());
        addResult(EditorActionBindings.GOTO_LINE, new GoToLineAction(panel, diffAcceptor, main));
        addResult(EditorActionBindings.SETTINGS,
                TextViewSettingsPanel.create(panel, factory.getSettings(), diffAcceptor, main));
    }

}
