/*
 * Visits a menu structure, nested menus included, and records whether any action id is missing
 * from the given selection.
 */
package talvatra;

import java.util.Set;

final class UnselectedItemDetector implements MenuVisitor {
	final Set selection;
	final MenuStructure owner;
	private boolean foundUnselected;

	UnselectedItemDetector(MenuStructure owner, Set selection) {
		this.owner = owner;
		this.selection = selection;
	}

	public void accept(ActionId actionId) {
		// The flag only turns on and is never reset, so one detector answers for one walk.
		if (!this.selection.contains(actionId)) {
			this.foundUnselected = true;
		}
	}

	public void accept(MenuStructure entry) {
		// Nested structures are walked by passing this same visitor on. Labels and path sources
		// are ignored.
		entry.accept(this);
	}
	public void accept(String label) {}
	public void accept(PathSource source) {}

	static boolean hasFoundUnselected(UnselectedItemDetector detector) {
		return detector.foundUnselected;
	}
}
