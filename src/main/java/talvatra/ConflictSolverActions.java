/*
 * Defines the conflict solver window's actions: a static initializer registers every action id
 * with a shortcut, label and description in one shared keymap, then builds one shared menu bar
 * from it, while each instance binds those ids to handlers for one ThreeWayMergeView. The keymap
 * and menu structure are built once per class load; createMenuBar and createToolPanel later
 * combine them with the instance's handlers from getResults, so the same menu layout serves every
 * window built from this class.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public class ConflictSolverActions extends ObservedQuery {

  public static final ActionId saveAction = ActionId.of("file-save");

  public static final ActionId takeLeftAction = ActionId.of("edit-take-left");
  public static final ActionId takeRightAction = ActionId.of("edit-take-right");

  public static final ActionId layoutAllAction = ActionId.of("view-layout-all");
  public static final ActionId layoutLeftRightAboveMergeAction = ActionId.of("view-layout-left-right-above-merge");
  public static final ActionId layoutLeftMergeAction = ActionId.of("view-layout-left-merge");
  public static final ActionId layoutRightMergeAction = ActionId.of("view-layout-right-merge");

  public static final ActionId ignoreWhitespacesAction = ActionId.of("view-ignore-whitespaces");

  public static final ActionId previousDiffAction = ActionId.of("goto-previous-diff");
  public static final ActionId nextDiffAction = ActionId.of("goto-next-diff");
  public static final ActionId previousConflictAction = ActionId.of("goto-previous-conflict");
  public static final ActionId nextConflictAction = ActionId.of("goto-next-conflict");

  /**
   * Initialized before the static block runs because it is declared above it, so the
   * registerAction calls below never see null.
   */
  private static final DefaultKeymap actions = new DefaultKeymap();
  /**
   * Assigned only at the end of the static block, after every action it shows has been registered.
   */
  private static final MenuContainer menuBar;

  static {
    // Save uses KeyModifiers.acceleratorModifier with S; the close action and the standard edit
    // actions are registered by the two shared helpers that follow.
    actions.registerAction(saveAction, KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyModifiers.acceleratorModifier),
        SaveTexts.getSaveLabel(),
        SaveTexts.getSaveDescription(),
        true,
        new Object[0]);
    PersistentFrame.registerActions(actions);
    EditorActionBindings.registerEditActions(actions);

    // Take-left is bound to the Right arrow and take-right to the Left arrow; on a Mac runtime
    // both use Ctrl+Meta as modifier, elsewhere Alt.
    actions.registerAction(takeLeftAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, Platform.isMacRuntime() ? InputEvent.CTRL_MASK | InputEvent.META_MASK : InputEvent.ALT_MASK),
        TextActionStrings.getTakeLeftBlockLabel(),
        TextActionStrings.getTakeLeftBlockTooltip(),
        true,
        new Object[0]);
    actions.registerAction(takeRightAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, Platform.isMacRuntime() ? InputEvent.CTRL_MASK | InputEvent.META_MASK : InputEvent.ALT_MASK),
        TextActionStrings.getTakeRightBlockLabel(),
        TextActionStrings.getTakeRightBlockTooltip(),
        true,
        new Object[0]);

    // The four layout shortcuts are Ctrl plus ActionProperties.getModifierKey() plus a digit: 1
    // all, 2 left-merge, 3 right-merge, 4 left-right-above-merge, although they are registered in
    // the order 1, 2, 4, 3.
    actions.registerAction(layoutAllAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK | ActionProperties.getModifierKey()),
        MergeLayoutDescriptions.getAllDescription(),
        MergeLayoutDescriptions.getFullDescription(),
        true,
        new Object[0]);
    actions.registerAction(layoutLeftMergeAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK | ActionProperties.getModifierKey()),
        MergeLayoutDescriptions.getLeftMergeTitle(),
        MergeLayoutDescriptions.getLeftMergeDescription(),
        true,
        new Object[0]);
    actions.registerAction(layoutLeftRightAboveMergeAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_MASK | ActionProperties.getModifierKey()),
        MergeLayoutDescriptions.getLeftAboveMergeTitle(),
        MergeLayoutDescriptions.getLeftAboveMergeDescription(),
        true,
        new Object[0]);
    actions.registerAction(layoutRightMergeAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK | ActionProperties.getModifierKey()),
        MergeLayoutDescriptions.getMergeRightTitle(),
        MergeLayoutDescriptions.getMergeRightDescription(),
        true,
        new Object[0]);

    actions.registerAction(ignoreWhitespacesAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyModifiers.acceleratorModifier),
        DiffOptionLabels.getIgnoreWhitespaceTitle(),
        DiffOptionLabels.getIgnoreWhitespaceDescription(),
        true,
        new Object[0]);

    // Settings, search and go-to-line come from shared helpers, registered between the view and
    // navigation entries.
    EditorActionBindings.registerSettingsAction(actions);
    EditorActionBindings.registerSearchActions(actions);
    EditorActionBindings.registerGotoLineAction(actions);

    // Difference navigation uses the modifier key with Up or Down; conflict navigation below adds
    // Ctrl to the same keys, so each pair differs only by Ctrl.
    actions.registerAction(previousDiffAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionProperties.getModifierKey()),
        TextActionStrings.getPreviousDifferenceLabel(),
        TextActionStrings.getPreviousDifferenceTooltip(),
        true,
        new Object[0]);

    actions.registerAction(nextDiffAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionProperties.getModifierKey()),
        TextActionStrings.getNextDifferenceLabel(),
        TextActionStrings.getNextDifferenceTooltip(),
        true,
        new Object[0]);

    actions.registerAction(previousConflictAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionProperties.getModifierKey() | InputEvent.CTRL_MASK),
        ConflictSolverTexts.previousConflictName(),
        ConflictSolverTexts.previousConflictDescription(),
        true,
        new Object[0]);

    actions.registerAction(nextConflictAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionProperties.getModifierKey() | InputEvent.CTRL_MASK),
        ConflictSolverTexts.nextConflictName(),
        ConflictSolverTexts.nextConflictDescription(),
        true,
        new Object[0]);

    // Built last, after all registrations, since the menus reference the ids registered above.
    menuBar = buildMenuBar();
  }

  /**
   * Handler bound to saveAction, kept so callers can reach it through getSolverController.
   */
  private final SaveAction solverController;

  public static MenuContainer getMenuBar() {
    return menuBar;
  }

  public static DefaultKeymap getActions() {
    return actions;
  }

  /**
   * Maps each registered action to its default keystroke, as reported by the shared keymap.
   */
  public static Map getKeyBindings() {
    return actions.getDefaultKeyStrokes();
  }

  /**
   * Binds every action id to a handler for this window: editing, take and layout actions act on
   * mergeView, navigation handlers come from someSource, and close comes from someFrame. The
   * shared keymap goes to the superclass together with resolver and menuManager.
   */
  public ConflictSolverActions(final ThreeWayMergeView mergeView, ActionSource actionSource, ChangeAcceptor changeAcceptor,
      MergeSettings settings, BooleanListener closeHooks, final RevisionFilterSource someSource, BaseFrame someFrame,
      MenuItemConsumer menuManager, Resolver resolver
  ) {
    super(actions, resolver, menuManager);
    solverController = new SaveAction(closeHooks, actionSource);
    // One DiffSelectionController serves find, find-next and find-previous, so all three search
    // commands are bound through this single object.
    final DiffSelectionController selection = new DiffSelectionController(mergeView, changeAcceptor, actionSource);

    addResult(saveAction, solverController);
    addResult(PersistentFrame.closeAction, someFrame.getCloseAction());
    addResult(EditorActionBindings.UNDO, new ModelFactory(mergeView));
    addResult(EditorActionBindings.REDO, new EditorRedoAction(mergeView));
    addResult(EditorActionBindings.CUT, new CutAction(mergeView));
    addResult(EditorActionBindings.COPY, new CopyFilesAction(mergeView));
    addResult(EditorActionBindings.PASTE, new PasteAction(mergeView));
    addResult(takeLeftAction, new MergeTreeNodes(mergeView));
    addResult(takeRightAction, new PairAdapter(mergeView));

    addResult(layoutAllAction, LayoutModeMenuItem.createAllLayoutAction(mergeView));
    addResult(layoutLeftMergeAction, LayoutModeMenuItem.createLeftMergeAction(mergeView));
    addResult(layoutLeftRightAboveMergeAction, LayoutModeMenuItem.createLeftRightAboveMergeAction(mergeView));
    addResult(layoutRightMergeAction, LayoutModeMenuItem.createRightMergeAction(mergeView));

    // The whitespace toggle is tied to settings.ignoreWhitespacesOption(); the same settings
    // object is handed to the settings action below.
    addResult(ignoreWhitespacesAction, new ToggleMenuItem(mergeView, settings.ignoreWhitespacesOption()));
    addResult(EditorActionBindings.SETTINGS, StatusPanel.create(mergeView, settings, changeAcceptor, actionSource));

    addResult(EditorActionBindings.FIND, selection);
    addResult(EditorActionBindings.FIND_NEXT, selection.getNextAction());
    addResult(EditorActionBindings.FIND_PREVIOUS, selection.getPreviousAction());
    addResult(EditorActionBindings.GOTO_LINE, new GoToLineAction(mergeView, changeAcceptor, actionSource));

    // The four navigation handlers are not built here; someSource supplies them ready-made.
    addResult(previousDiffAction, someSource.getPreviousDiffAction());
    addResult(nextDiffAction, someSource.getNextDiffAction());
    addResult(previousConflictAction, someSource.getPreviousConflictAction());
    addResult(nextConflictAction, someSource.getNextConflictAction());
  }

  public SaveAction getSolverController() {
    return solverController;
  }

  /**
   * Builds an untitled action group and turns it into a horizontal toolbar whose items are linked
   * to this instance's handlers through getResults. The layout buttons come in the order
   * left-merge, all, right-merge, left-right-above, which differs from the View menu.
   */
  public final JComponent createToolPanel() {
    ViewController menu = actions.createKeyBinding("");
    menu.addAction(KeyBindings.gotoPreviousDiff);
    menu.addAction(KeyBindings.gotoNextDiff);
    menu.addAction(KeyBindings.viewIgnoreWhitespaces);
    menu.addSeparator();
    menu.addAction(KeyBindings.editTakeLeft);
    menu.addAction(KeyBindings.editTakeRight);
    menu.addSeparator();
    menu.addAction(layoutLeftMergeAction);
    menu.addAction(layoutAllAction);
    menu.addAction(layoutRightMergeAction);
    menu.addAction(layoutLeftRightAboveMergeAction);

    ToolBarBuilder toolBar = ToolBarBuilder.horizontal("conflict-solver");
    menu.build().addDynamicItems(toolBar, getResults());
    return toolBar.getComponent();
  }

  /**
   * Instantiates the shared static menu structure for one window, attaching this instance's
   * handlers and the owner's event handler; each call yields its own JMenuBar from the same
   * structure.
   */
  public JMenuBar createMenuBar(BaseFrame owner) {
    return menuBar.createMenuBar(getResults(), owner.createEventHandler());
  }

  /**
   * The File menu holds save, a separator, and the close action registered by PersistentFrame.
   */
  private static MenuStructure createFileMenu(final DefaultKeymap builder) {
    ViewController menu = builder.createKeyBinding(ConflictSolverTexts.fileMenu());

    menu.addAction(saveAction);
    menu.addSeparator();
    menu.addAction(PersistentFrame.closeAction);

    return menu.build();
  }

  private static MenuStructure createEditMenu(DefaultKeymap builder) {
    ViewController menu = builder.createKeyBinding(ConflictSolverTexts.editMenu());
    EditorActionBindings.addEditMenuItems(menu);
    menu.addSeparator();
    EditorActionBindings.addSearchMenuItems(menu);
    menu.addSeparator();
    menu.addAction(takeLeftAction);
    menu.addAction(takeRightAction);
    return menu.build();
  }

  private static MenuStructure createViewMenu(DefaultKeymap builder) {
    ViewController menu = builder.createKeyBinding(ConflictSolverTexts.viewMenu());
    addLayoutActions(menu);
    menu.addSeparator();
    menu.addAction(ignoreWhitespacesAction);
    menu.addSeparator();
    EditorActionBindings.addSettingsMenuItem(menu);
    return menu.build();
  }

  private static MenuStructure createNavigationMenu(DefaultKeymap builder) {
    ViewController menu = builder.createKeyBinding(ConflictSolverTexts.goToMenu());
    menu.addAction(previousDiffAction);
    menu.addAction(nextDiffAction);
    menu.addSeparator();
    menu.addAction(previousConflictAction);
    menu.addAction(nextConflictAction);
    menu.addSeparator();
    EditorActionBindings.addGotoMenuItem(menu);
    return menu.build();
  }

  /**
   * Shared by the View menu; adds the layouts in the order all, left-merge, right-merge,
   * left-right-above-merge.
   */
  public static void addLayoutActions(ViewController menu) {
    menu.addAction(layoutAllAction);
    menu.addAction(layoutLeftMergeAction);
    menu.addAction(layoutRightMergeAction);
    menu.addAction(layoutLeftRightAboveMergeAction);
  }

  private static MenuStructure createWindowMenu(DefaultKeymap builder) {
    ViewController menu = builder.createKeyBinding(ConflictSolverTexts.windowMenu());
    // Adds a custom item keyed "window" rather than a registered action.
    menu.addCustomItem("window");
    return menu.build();
  }

  /**
   * Adds the File, Edit, View, navigation and Window menus in that order, then calls updateActions
   * once all five are in place.
   */
  private static MenuContainer buildMenuBar() {
    MenuContainer menu = new MenuContainer("Conflict Solver");

    menu.addAction(createFileMenu(actions));
    menu.addAction(createEditMenu(actions));
    menu.addAction(createViewMenu(actions));
    menu.addAction(createNavigationMenu(actions));
    menu.addAction(createWindowMenu(actions));

    menu.updateActions();

    return menu;
  }
}
