/*
 * Enables and runs a View2 target whenever the project context it listens to changes, with one
 * rule for Mac and another for the other platforms.
 */
package talvatra;

public final class ActionEnablementHandler extends AbstractChangeHandler {
	private final View2 target;

	public ActionEnablementHandler(ProjectContext2 context, View2 target) {
		super(context);
		// The result is cast back to View2, so the stored target has the declared type and is
		// never null.
		this.target = (View2) Guard.requireNonNull(target);
		// The handler registers itself as a listener on the context, so every new instance starts
		// hearing changes as soon as it is built.
		context.addListener(this);
	}

	/**
	 * On Mac the action is always enabled; elsewhere it needs the context to report an active
	 * window.
	 */
	protected boolean isEnabled(ProjectContext2 context) {
		return Platform.isMac()
				? true
				: context.getContext().getActiveWindow() != null;
	}

	protected void perform(ProjectContext2 context) {
		if (Platform.isMac()) {
			this.target.executeDirectly();
		} else {
			this.target.getController().execute();
		}
	}

	/**
	 * The ChangeBase overloads cast the change to ProjectContext2 and forward, so any other change
	 * type fails with a ClassCastException.
	 */
	protected boolean isEnabledFor(ChangeBase change) {
		ProjectContext2 context = (ProjectContext2) change;
		return this.isEnabled(context);
	}

	protected void perform(ChangeBase change) {
		ProjectContext2 context = (ProjectContext2) change;
		this.perform(context);
	}
}
