/*
 * An action handler that refreshes a change-set tracker's related caches in BUILD_CACHES mode when
 * performed. It is enabled only while the context reports changes and no deferral is set.
 * setDeferred changes the flag under the instance lock and then calls refresh, so enablement is
 * recomputed. The constructor hands the handler to the context's runCommand once.
 */
package talvatra;

public class DeferredStateListener extends AbstractChangeHandler {
	private final ChangeSetTracker target;
	private final TransactionRefresher updater;
	private boolean deferred;

	public DeferredStateListener(ActionContext context,
			ChangeSetTracker target, TransactionRefresher refresher) {
		super(context);
		this.target = target;
		this.updater = refresher;
		setIcon(Filter.getRefreshIcon());
		context.runCommand(this);
	}

	protected final boolean isReady(ActionContext context) {
		synchronized (this) {
			return context.hasChanges() && !deferred;
		}
	}

	protected final void applyChange(ActionContext context) {
		updater.refreshRelated(target, CacheProcessingMode.BUILD_CACHES, true);
	}

	public void setDeferred(boolean value) {
		synchronized (this) {
			deferred = value;
		}

		refresh();
	}

	protected void perform(ChangeBase target) {
		applyChange((ActionContext)target);
	}

	protected boolean isEnabledFor(ChangeBase target) {
		return isReady((ActionContext)target);
	}
}
