package talvatra;

import javax.swing.KeyStroke;

/**
 * Space on the list selects the focused entry.
 */
final class SelectAction extends ConfirmableAction {
	private final SelectableList target;

	public static void install(SelectableList list) {
		ConfirmableAction action = new SelectAction(list);
		KeyStroke keyStroke = KeyStroke.getKeyStroke(32, 0);
		SwingUtils.bindActionKey(list, action, keyStroke, "select");
	}

	private SelectAction(SelectableList listComponent) {
		this.target = (SelectableList) Guard.requireNonNull(listComponent);
	}

	public void run() {
		ContextHolder2 holder = this.target.getFocusedEntry();
		// Does nothing when no entry has focus.
		if (holder != null) {
			this.target.select(holder);
		}

	}
}
