/*
 * Holds the settings, the transaction refresher and an optional RefreshMonitor for features that
 * need a valid license. The monitor is built only if the current license is valid when the
 * constructor runs. The constructor also installs a DelegatingHandler around this object into the
 * dialog displayer. Helper classes read the fields through the static getters.
 */
package talvatra;

/**
 * A helper class to deal with features that require a valid TalvaTra license.
 */
public final class LicensedFeatures
{
	private final ServiceContext2           settings;
	private final TransactionRefresher     context;
	private final RefreshMonitor monitor;

	public LicensedFeatures(ServiceContext2 settings, ProjectContext3 fileNodeProvider,
			TrayNotifier notificationService, TransactionRefresher context,
			DelegatingDialogDisplayer delegatingDialogDisplayer)
	{
		this.settings = (ServiceContext2) Guard.requireNonNull(settings);
		this.context = (TransactionRefresher) Guard.requireNonNull(context);
		// The monitor is null when the license is invalid at construction time. In that case
		// isActive is always false and getMonitor returns null.
		this.monitor = License.getCurrent().isValid()
				? RefreshMonitor.create(notificationService, fileNodeProvider.getRegistry(),
				fileNodeProvider.getNodeFactory(), fileNodeProvider.getPathResolver(),
				context, delegatingDialogDisplayer) : null;

		delegatingDialogDisplayer.setDelegate(new DelegatingHandler(this));
	}

	protected ActionSource createTask()
	{
		// Runs a WindowSupplier on the event dispatch thread through EdtCheck and casts its result
		// to ActionSource.
		return (ActionSource) EdtCheck.callOnEdt(new WindowSupplier(this));
	}

	public boolean isActive()
	{
		// True only when a monitor exists and reports itself dirty.
		return monitor != null && monitor.isDirty();
	}

	/**
	 * Calls createTask and discards the ActionSource it returns.
	 */
	public void refresh()	{	createTask();	}

	static ServiceContext2 getSettings(LicensedFeatures features)
	{
		return features.settings;
	}

	static RefreshMonitor getMonitor(LicensedFeatures features)
	{
		return features.monitor;
	}

	static TransactionRefresher getContext(LicensedFeatures features)
	{
		return features.context;
	}
}
