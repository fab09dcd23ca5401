package talvatra;

/**
 * Refreshes the target's enabled state on any change.
 */
class ChangeListenerAdapter implements Command {
	final EnabledAction target;

	ChangeListenerAdapter(EnabledAction target) {
		this.target = target;
	}

	public void changed(ChangeTrigger trigger) {
		EnabledAction.refreshEnabled(target);
	}

	public void changed(Object trigger) {
		changed((ChangeTrigger) trigger);
	}
}
