/*
 * Adapts a generic Command callback so any event refreshes the enabled state of one EnabledAction.
 */
package talvatra;

class ChangeListenerAdapter implements Command {
	final EnabledAction target;

	ChangeListenerAdapter(EnabledAction target) {
		this.target = target;
	}

	public void changed(OwnerPanel trigger) {
		EnabledAction.refreshEnabled(target);
	}

	/**
	 * The trigger is cast to OwnerPanel, although changed() ignores it.
	 */
	public void handleObject(Object trigger) {
		changed((OwnerPanel) trigger);
	}
}
