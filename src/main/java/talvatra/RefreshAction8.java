/*
 * Action that opens the license registration dialog. Both collaborators must be non-null, and the
 * action's name and short description come from RegistrationStrings.
 */
package talvatra;

public final class RefreshAction8 extends ConfirmableAction
{
	private final ActionSource listener;
	private final WindowRegistry source;

	public RefreshAction8(final WindowRegistry source, final ActionSource listener)
	{
		this.source = (WindowRegistry) Guard.requireNonNull(source);
		this.listener = (ActionSource) Guard.requireNonNull(listener);
		setName(RegistrationStrings.getRegisterTitle());
		setShortDescription(RegistrationStrings.getEnterDataText());
	}

	public void run()
	{
		// The dialog's result is not used.
		MessageDialogs.showDialog(new LicenseRegisterDialog(source, listener), listener);
	}
}
