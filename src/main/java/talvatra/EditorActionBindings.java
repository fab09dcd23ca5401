/*
 * Defines ten action ids for editing, search, go-to-line and settings, and offers two kinds of
 * static helpers. The register methods enter an id with its key stroke, label and tooltip into a
 * keymap the caller passes in. The add methods place ids into a menu builder. The ids are assigned
 * in the static block at the end, which runs when the class is first used, so every helper sees
 * them set. No state is kept here; all keymap and menu state belongs to the caller's objects.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

/**
 * Action ids, key strokes and menu placement for the common text editor actions.
 */
public final class EditorActionBindings {
	/**
	 * Each id is final and is assigned once in the static block at the end of the class, not at
	 * its declaration.
	 */
	public static final ActionId UNDO;
	public static final ActionId REDO;
	public static final ActionId CUT;
	public static final ActionId COPY;
	public static final ActionId PASTE;
	public static final ActionId GOTO_LINE;
	public static final ActionId FIND;
	public static final ActionId FIND_NEXT;
	public static final ActionId FIND_PREVIOUS;
	public static final ActionId SETTINGS;

	/**
	 * There are no fields to set, because every member is static.
	 */
	public EditorActionBindings() {
	}

	/**
	 * Registers all ten ids: five edit actions, three search actions, go-to-line and settings.
	 */
	public static void registerAllActions(DefaultKeymap actionMap) {
		registerEditActions(actionMap);
		registerSearchActions(actionMap);
		registerGotoLineAction(actionMap);
		registerSettingsAction(actionMap);
	}

	public static void registerCopyAction(DefaultKeymap actionMap) {
		// Public on its own so a caller can register copy alone; registerEditActions calls it, so
		// copy's stroke and texts are defined in one place.
		actionMap.register(COPY, KeyStroke.getKeyStroke('C', KeyModifiers.acceleratorModifier),
			          TextActionStrings.getCopyLabel(),
			          TextActionStrings.getCopyTooltip(), true);
	}

	public static void registerEditActions(DefaultKeymap actionMap) {
		registerCopyAction(actionMap);
		actionMap.register(UNDO, KeyStroke.getKeyStroke('Z', KeyModifiers.acceleratorModifier),
			          TextActionStrings.getUndoLabel(),
			          TextActionStrings.getUndoTooltip(), true);
		// Adding 1, the Shift mask, turns the undo stroke into redo.
		actionMap.register(REDO, KeyStroke.getKeyStroke('Z', KeyModifiers.acceleratorModifier | 1),
			          TextActionStrings.getRedoLabel(),
			          TextActionStrings.getRedoTooltip(), true);
		actionMap.register(CUT, KeyStroke.getKeyStroke('X', KeyModifiers.acceleratorModifier),
			          TextActionStrings.getCutLabel(),
			          TextActionStrings.getCutTooltip(), true);
		actionMap.register(PASTE, KeyStroke.getKeyStroke('V', KeyModifiers.acceleratorModifier),
			          TextActionStrings.getPasteLabel(),
			          TextActionStrings.getPasteTooltip(), true);
	}

	public static void registerSettingsAction(DefaultKeymap actionMap) {
		// A null key stroke registers settings with no shortcut, only its label and description.
		actionMap.register(SETTINGS, (KeyStroke) null, SettingsStrings.getTitleLabel(), SettingsStrings.getDescription(), true);
	}

	public static void registerGotoLineAction(DefaultKeymap actionMap) {
		// On Mac the mask 4 is Meta, elsewhere 2 is Ctrl, so go-to-line uses a different letter
		// per platform.
		actionMap.register(GOTO_LINE, Platform.isMacRuntime() ? KeyStroke.getKeyStroke('J', 4) : KeyStroke.getKeyStroke('G', 2), TextActionStrings.getGoToLineButtonText(), TextActionStrings.getGoToLineTooltip(), true);
	}

	public static void registerSearchActions(DefaultKeymap actionMap) {
		actionMap.register(FIND, KeyStroke.getKeyStroke('F', KeyModifiers.acceleratorModifier),
			          TextActionStrings.getFindButtonText(),
			          TextActionStrings.getFindSelectedTooltip(), true);
		// On Mac, find next takes G with the accelerator modifier, while go-to-line uses J there;
		// elsewhere find next is F3 with no modifier.
		actionMap.register(FIND_NEXT, Platform.isMacRuntime() ? KeyStroke.getKeyStroke('G', KeyModifiers.acceleratorModifier)
			              : KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
			          TextActionStrings.getFindNextLabel(),
			          TextActionStrings.getFindNextTooltip(), true);
		// Find previous is the find next stroke plus Shift on both platforms: Shift with G and the
		// accelerator on Mac, and Shift+F3 elsewhere.
		actionMap.register(FIND_PREVIOUS, Platform.isMacRuntime() ? KeyStroke.getKeyStroke('G', KeyModifiers.acceleratorModifier | InputEvent.SHIFT_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK),
			          TextActionStrings.getFindPreviousLabel(),
			          TextActionStrings.getFindPreviousTooltip(), true);
	}

	/**
	 * Copy is added through its own method so menus that show only copy use the same entry.
	 */
	public static void addEditMenuItems(ViewController menuBuilder) {
		// Undo and redo form one group, split by a separator from cut, copy and paste.
		menuBuilder.add(UNDO);
		menuBuilder.add(REDO);
		menuBuilder.addSeparator();
		menuBuilder.add(CUT);
		addCopyMenuItem(menuBuilder);
		menuBuilder.add(PASTE);
	}

	public static void addCopyMenuItem(ViewController menuBuilder) {
		menuBuilder.add(COPY);
	}

	public static void addSearchMenuItems(ViewController menuBuilder) {
		menuBuilder.add(FIND);
		menuBuilder.add(FIND_NEXT);
		menuBuilder.add(FIND_PREVIOUS);
	}

	public static void addGotoMenuItem(ViewController menuBuilder) {
		menuBuilder.add(GOTO_LINE);
	}

	public static void addSettingsMenuItem(ViewController menuBuilder) {
		menuBuilder.add(SETTINGS);
	}

	static {
		// Each id is built from a fixed string key; the register and add helpers refer to the id
		// objects, not the strings.
		UNDO = ActionId.of("edit-undo");
		REDO = ActionId.of("edit-redo");
		CUT = ActionId.of("edit-cut");
		COPY = ActionId.of("edit-copy");
		PASTE = ActionId.of("edit-paste");
		GOTO_LINE = ActionId.of("goto-line");
		FIND = ActionId.of("search-find");
		FIND_NEXT = ActionId.of("search-next");
		FIND_PREVIOUS = ActionId.of("search-previous");
		SETTINGS = ActionId.of("view-settings");
	}
}
