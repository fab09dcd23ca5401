/*
 * Declares the compare window's action ids, registers their labels, tooltips and default key
 * strokes in a keymap, builds three toolbar groups from that keymap and binds a handler to each
 * id. createActionMap and the toolbar builders are static and work only on the DefaultKeymap they
 * create or are given, while the constructor does the handler binding. Toolbars add ids by key, so
 * they rely on the same ids that createActionMap registers. Every binding goes through bind into
 * the supplied registry under one compare context.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action ids, default key bindings, toolbars and the handler bindings used by the compare window.
 */
public final class CompareActions {

  public static final ActionId editIgnoreWhitespaceKey = ActionId.get("edit-ignore-whitespaces");

  public static final ActionId gotoLineKey = ActionId.get("goto-line");

  public static final ActionId gotoPreviousDiffKey = ActionId.get("goto-previous-diff");

  public static final ActionId gotoNextDiffKey = ActionId.get("goto-next-diff");

  /**
   * The id text is used to look up the action, so changing its spelling breaks the binding.
   */
  public static final ActionId viewRecursivelyKey = ActionId.get("view-resursively");

  public static final ActionId viewUnchangedKey = ActionId.get("view-unchanged");

  public static final ActionId viewRefreshKey = ActionId.get("view-refresh");

  /**
   * Registry passed in as repositoryContextEditingActions; bind adds every handler to it, and
   * getKeyBindings hands out the same object.
   */
  private final KeyedHandlerRegistry keyBindings;

  private final ItemAction compareContext;

  private final SelectionState panelSettings;

  /**
   * Order of registration here has to match the order the menus and toolbars refer to.
   */
  public static DefaultKeymap createActionMap() {

    // Each call builds a new keymap, so separate calls give separate instances.
    final DefaultKeymap result = new DefaultKeymap();
    EditorActionBindings.registerCopyAction(result);

    EditorActionBindings.registerGotoLineAction(result);

    // Previous and next difference use the arrow keys with ActionProperties' modifier key, so
    // previous is modifier plus Up and next is modifier plus Down.
    result.register(gotoPreviousDiffKey,
             KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionProperties.getModifierKey()),
             TextActionStrings.getPreviousDifferenceLabel(),
             TextActionStrings.getPreviousDifferenceTooltip(),
             true,
             new Object[0]);

    result.register(gotoNextDiffKey,
             KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionProperties.getModifierKey()),
             TextActionStrings.getNextDifferenceLabel(),
             TextActionStrings.getNextDifferenceTooltip(),
             true,
             new Object[0]);

    EditorActionBindings.registerSearchActions(result);

    EditorActionBindings.registerSettingsAction(result);

    // Ignore whitespace takes KeyModifiers.acceleratorModifier with I, a different modifier source
    // from the difference navigation keys above.
    result.register(editIgnoreWhitespaceKey,
             KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyModifiers.acceleratorModifier),
             DiffOptionLabels.getIgnoreWhitespaceTitle(),
             DiffOptionLabels.getIgnoreWhitespaceDescription(),
             true,
             new Object[0]);

    // A null key stroke gives this entry no default shortcut; the unchanged-files entry below is
    // registered the same way.
    result.register(viewRecursivelyKey,
             null,
             "Files From Subdirectories",
             "If selected, files from subdirectories will be shown.",
             true,
             new Object[0]);

    // Refresh is bound to the accelerator modifier plus R.
    result.register(viewRefreshKey,
             KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyModifiers.acceleratorModifier),
             "Refresh",
             "Refresh the file changes and rebuild the report.",
             true,
             new Object[0]);

    result.register(viewUnchangedKey,
             null,
             "Unchanged Files",
             "If selected, unchanged files will be shown.",
             true,
             new Object[0]);

    return result;
  }

  public static MenuStructure createToolBar(final String groupName, final DefaultKeymap actionMap) {
    // Each toolbar builder gets a fresh ViewController from the keymap for the given group name
    // and returns its built structure.
    final ViewController builder = actionMap.createKeyBinding(groupName);
    EditorActionBindings.addCopyMenuItem(builder);
    builder.addSeparator();
    EditorActionBindings.addSearchMenuItems(builder);

    return builder.build();
  }

  public static MenuStructure createNavigationToolBar(final String groupName, final DefaultKeymap actionMap) {
    final ViewController builder = actionMap.createKeyBinding(groupName);
    builder.add(gotoPreviousDiffKey);
    builder.add(gotoNextDiffKey);
    builder.addSeparator();
    builder.add(gotoLineKey);

    return builder.build();
  }

  /**
   * Groups the two view filters, then refresh and ignore whitespace, then the shared settings
   * action, with separators between the three groups.
   */
  public static MenuStructure createViewToolBar(final String groupName, final DefaultKeymap actionMap) {
    final ViewController builder = actionMap.createKeyBinding(groupName);
    builder.add(viewRecursivelyKey);
    builder.add(viewUnchangedKey);
    builder.addSeparator();
    builder.add(viewRefreshKey);
    builder.add(editIgnoreWhitespaceKey);
    builder.addSeparator();
    builder.add(EditorActionBindings.SETTINGS);

    return builder.build();
  }

  public CompareActions(final ItemAction compareContextArg,
                        final KeyedHandlerRegistry repositoryContextEditingActions,
                        final ActionSource windowActions,
                        final ChangeAcceptor mayEnable,
                        final CompareEditorSettings editorSettings,
                        final ChangeNotifiable rootWindow,
                        final DualPaneView editorFactory,
                        final SelectionSynchronizer updates,
                        final TableContext helper,
                        final ResourceListModel menuBuilder,
                        final SelectionState panelSettings) {
    // These fields are set before any bind call because bind reads keyBindings and compareContext.
    compareContext = compareContextArg;
    keyBindings = repositoryContextEditingActions;
    this.panelSettings = panelSettings;
    // A single controller provides both the find action and its previous and next actions.
    final DiffSelectionController selectionController = new DiffSelectionController(editorFactory, mayEnable, windowActions);
    // Both difference controls are built on the same SelectionSynchronizer passed in as updates.
    final EnablingToggle previousDifferenceGroup = new EnablingToggle(updates);
    final EnabledStateComponent nextDifferenceComponent = new EnabledStateComponent(updates);
    // Both navigation controls start enabled.
    nextDifferenceComponent.setEnabledFlag(true);
    previousDifferenceGroup.setRequested(true);

    // Copy, go-to-line and the find controller all work on the same editorFactory, and the last
    // two also share mayEnable and windowActions.
    bind(EditorActionBindings.COPY, new CopyFilesAction(editorFactory));
    bind(gotoPreviousDiffKey, previousDifferenceGroup);
    bind(gotoNextDiffKey, nextDifferenceComponent);
    bind(gotoLineKey,
         new GoToLineAction(editorFactory, mayEnable, windowActions));

    bind(EditorActionBindings.FIND, selectionController);
    // FIND_NEXT is bound to the controller's previous action and FIND_PREVIOUS to its next action.
    bind(EditorActionBindings.FIND_NEXT, selectionController.getNextAction());
    bind(EditorActionBindings.FIND_PREVIOUS, selectionController.getPreviousAction());

    // The whitespace toggle wraps the editor settings' ignore-whitespace option and is given
    // rootWindow.
    bind(editIgnoreWhitespaceKey, new ToggleMenuItem(rootWindow, editorSettings.ignoreWhitespacesOption()));
    // Unlike the two bindings below, this action is bound directly, without going through
    // panelSettings.addTracked.
    bind(viewRecursivelyKey, new ViewRecursivelyAction(panelSettings, menuBuilder));
    // The settings and unchanged-files actions are wrapped with the panel settings.
    bind(EditorActionBindings.SETTINGS, panelSettings.addTracked(TextCompareSettingsPanel.createModelPanel(rootWindow, editorSettings, mayEnable, windowActions)));
    bind(viewUnchangedKey, panelSettings.addTracked(new UnchangedFilesAction(helper, menuBuilder)));
  }

  public KeyedHandlerRegistry getKeyBindings() {
    return keyBindings;
  }

  /**
   * Registers the handler in the compare context; both arguments are required.
   */
  public void bind(final ActionId actionId, final ConfirmableAction action) {
    Guard.requireNonNull(actionId);
    Guard.requireNonNull(action);
    // Every handler is registered under the one compareContext given to the constructor.
    keyBindings.registerWith(actionId, action, compareContext);
  }

  /**
   * The same SelectionState that wrapped the settings and unchanged-files actions.
   */
  public SelectionState getPanelSettings() {
    return panelSettings;
  }

}
