/*
 * Binds the space key on a tree panel to an action that passes the selected node to addNode. When
 * nothing is selected, pressing space does nothing.
 */
package talvatra;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

final class SelectAction extends ConfirmableAction {
	private final TreePanel3 target;

	public static void install(TreePanel3 list) {
		ConfirmableAction action = new SelectAction(list);
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);
		SwingUtils.bindActionKey(list, action, keyStroke, "select");
	}

	private SelectAction(TreePanel3 listComponent) {
		this.target = Guard.requireNonNull(listComponent);
	}

	public void run() {
		ContextHolder2 holder = this.target.getSelectedNode();
		if (holder != null) {
			this.target.addNode(holder);
		}

	}
}
