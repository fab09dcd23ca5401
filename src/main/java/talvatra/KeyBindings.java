/*
 * Defines the diff editor's action ids, the default keymap that binds them to keystrokes, and the
 * menu and toolbar layouts built from that keymap. Each instance registers one handler per id in a
 * KeyedHandlerRegistry, so createKeyMap, the menu builders and the constructor must agree on the
 * same ids.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class KeyBindings {
	public static final ActionId editTakeLeft = ActionId.of("edit-take-left");
	public static final ActionId editTakeRight = ActionId.of("edit-take-right");

	public static final ActionId viewIgnoreWhitespaces = ActionId.of("view-ignore-whitespaces");
	public static final ActionId viewLayoutLeftBesideRight = ActionId.of("view-layout-left-beside-right");
	public static final ActionId viewLayoutLeftOverRight = ActionId.of("view-layout-left-over-right");
	
	public static final ActionId gotoPreviousDiff = ActionId.of("goto-previous-diff");
	public static final ActionId gotoNextDiff = ActionId.of("goto-next-diff");


	/**
	 * Starts from the shared editor actions and then adds the seven ids below, each with a
	 * keystroke, a label and a tooltip.
	 */
	public static DefaultKeymap createKeyMap() {
		final DefaultKeymap keymap = new DefaultKeymap();

		EditorActionBindings.registerAllActions(keymap);

		// Take-left and take-right use Ctrl+Meta on Mac and Alt elsewhere.
		int modifiers = (Platform.isMac() ? InputEvent.CTRL_MASK | InputEvent.META_MASK : InputEvent.ALT_MASK);
		keymap.addAction(
				KeyBindings.editTakeLeft,
				KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, modifiers),
				TextActionStrings.getTakeLeftBlockLabel(),
				TextActionStrings.getTakeLeftBlockTooltip(),
				true,
				new Object[0]);

		keymap.addAction(
				KeyBindings.editTakeRight,
				KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, modifiers),
				TextActionStrings.getTakeRightBlockLabel(),
				TextActionStrings.getTakeRightBlockTooltip(),
				true,
				new Object[0]);

		keymap.addAction(
				KeyBindings.viewIgnoreWhitespaces,
				KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyModifiers.acceleratorModifier),
				DiffOptionLabels.getIgnoreWhitespaceTitle(),
				DiffOptionLabels.getIgnoreWhitespaceDescription(),
				true,
				new Object[0]);

		keymap.addAction(
				KeyBindings.viewLayoutLeftBesideRight,
				KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK | ActionProperties.getModifierKey()),
				TextActionStrings.getLeftBesideRightLabel(),
				TextActionStrings.getLeftBesideRightTooltip(),
				true,
				new Object[0]);

		keymap.addAction(
				KeyBindings.viewLayoutLeftOverRight,
				KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK | ActionProperties.getModifierKey()),
				TextActionStrings.getLeftAboveRightLabel(),
				TextActionStrings.getLeftAboveRightTooltip(),
				true,
				new Object[0]);

		keymap.addAction(
				KeyBindings.gotoPreviousDiff,
				KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionProperties.getModifierKey()),
				TextActionStrings.getPreviousDifferenceLabel(),
				TextActionStrings.getPreviousDifferenceTooltip(),
				true,
				new Object[0]);

		keymap.addAction(
				KeyBindings.gotoNextDiff,
				KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionProperties.getModifierKey()),
				TextActionStrings.getNextDifferenceLabel(),
				TextActionStrings.getNextDifferenceTooltip(),
				true,
				new Object[0]);

		return keymap;
	}



	/**
	 * Builds the edit menu in three separator-divided sections: the shared edit items, the search
	 * items, then take-left and take-right.
	 */
	public static MenuStructure createMenu(String menuLabel, DefaultKeymap keymap) {
		final ViewController menu = keymap.createKeyBinding(menuLabel);

		// Edit
		EditorActionBindings.addEditMenuItems(menu);

		menu.addSeparator();

		// Search
		EditorActionBindings.addSearchMenuItems(menu);

		menu.addSeparator();
		menu.add(editTakeLeft);
		menu.add(editTakeRight);

		return menu.build();
	}



	/**
	 * Appends layout, whitespace and settings entries to an existing menu instead of building a
	 * new one.
	 */
	public static void addViewBindings(ViewController menu) {
		// View
		menu.add(viewLayoutLeftBesideRight);
		menu.add(viewLayoutLeftOverRight);
		menu.addSeparator();
		menu.add(viewIgnoreWhitespaces);

		menu.addSeparator();
		EditorActionBindings.addSettingsMenuItem(menu);
	}



	/**
	 * Builds a toolbar with the previous and next difference buttons, a separator and the shared
	 * go-to item.
	 */
	public static MenuStructure createToolbar(String toolbarLabel, DefaultKeymap keymap) {
		final ViewController toolbar = keymap.createKeyBinding(toolbarLabel);

		toolbar.add(gotoPreviousDiff);
		toolbar.add(gotoNextDiff);
		toolbar.addSeparator();
		EditorActionBindings.addGotoMenuItem(toolbar);

		return toolbar.build();
	}


	private final DefaultKeymap context;
	private final KeyedHandlerRegistry actions;

	/**
	 * Each handler is tied to the given editor, target and source, so one instance serves one
	 * editor. Every id listed in the menus and toolbar gets a handler here.
	 */
	public KeyBindings(DefaultKeymap keymap, KeyedHandlerRegistry actions, MergeView editor, ActionSource source,
					   ChangeAcceptor target, CompareEditorSettings settings) {
		this.context = Guard.requireNonNull(keymap);
		this.actions = Guard.requireNonNull(actions);

		// Search-related actions
		final DiffSelectionController diffFindAction = new DiffSelectionController(editor, target, source);

		this.register(EditorActionBindings.UNDO, new ModelFactory(editor));
		this.register(EditorActionBindings.REDO, new EditorRedoAction(editor));
		this.register(EditorActionBindings.CUT, new CutAction(editor));
		this.register(EditorActionBindings.COPY, new CopyFilesAction(editor));
		this.register(EditorActionBindings.PASTE, new PasteAction(editor));

		// Editor specific
		this.register(editTakeLeft, editor.getLeftCaretAction());
		this.register(editTakeRight, editor.getRightCaretAction());

		// viewCommands is shared by the whitespace toggle and the settings panel.
		final TaskCallback viewCommands = new TaskCallback(this, editor);
		this.register(viewIgnoreWhitespaces, new ToggleMenuItem(viewCommands, settings.ignoreWhitespacesOption()));
		this.register(viewLayoutLeftBesideRight, LayoutModeAction.sideBySide(editor));
		this.register(viewLayoutLeftOverRight, LayoutModeAction.stacked(editor));
		this.register(EditorActionBindings.SETTINGS, TextCompareSettingsPanel.createModelPanel(viewCommands, settings, target, source));

		this.register(EditorActionBindings.FIND, diffFindAction);
		this.register(EditorActionBindings.FIND_NEXT, diffFindAction.getNextAction());
		this.register(EditorActionBindings.FIND_PREVIOUS, diffFindAction.getPreviousAction());

		this.register(EditorActionBindings.GOTO_LINE, new GoToLineAction(editor, target, source));
		// Diff navigation is wired to the editor's previous- and next-difference actions.
		this.register(gotoPreviousDiff, editor.getPreviousDiffAction());
		this.register(gotoNextDiff, editor.getNextDiffAction());
	}



	public KeyedHandlerRegistry getActions() {
		return this.actions;
	}



	/**
	 * Rejects null ids and handlers and registers the pair with the keymap this instance was built
	 * with.
	 */
	private void register(ActionId id, ConfirmableAction action) {
		Guard.requireNonNull(id);
		Guard.requireNonNull(action);

		this.actions.registerWith(id, action, this.context);
	}
}
