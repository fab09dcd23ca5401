/*
 * Selection handler that starts a property fetch for the selected tree item's URL, pinned to the
 * revision the controller currently shows. create returns null while the license is invalid, so
 * callers must check its result. The constructor registers the handler with the selection model. A
 * single FetchTracker is created on the first run and passed to every later fetch task.
 */
package talvatra;

public final class ChangeSetTask extends AbstractChangeHandler {

	public static ChangeSetTask create(final TreeSelectionProvider model, final RevisionPanelController context) {
		if (!License.getCurrent().isValid()) {
			return null;
		}
		return new ChangeSetTask(model, context);
	}

	private final RevisionPanelController context;

	private FetchTracker tracker;

	private ChangeSetTask(final TreeSelectionProvider model, final RevisionPanelController context) {
		super(model);
		this.context = context;
		setIcon(Filter.getStatusIcon());
		model.addHandler(this);
	}

	/**
	 * The handler is enabled only while something is selected; execute dereferences the selected
	 * item with no null check and relies on this.
	 */
	protected boolean accepts(final TreeSelectionProvider model) {
		return model.getSelectedItem() != null;
	}

	protected void execute(final TreeSelectionProvider model) {
		final TreeNode2 message = model.getSelectedItem();

		final RepositoryPoolFactory repositoryService = context.getDataSource();
		final ActionSource changes = context.getActionSource();
		final Long revision = context.getRevision();

		// Pegs the selected node's URL to the controller's current revision; the same revision is
		// also passed to the task on its own.
		final PegRevision currentRepository = PegRevision.of(message.getUrl(), revision);

		if (tracker == null) {
			tracker = new FetchTracker();
		}
		context.runTask(new PropertyFetchTask(tracker, repositoryService, changes, currentRepository, revision));
	}

	/**
	 * The event must be a TreeSelectionProvider; any other ChangeBase fails here with
	 * ClassCastException.
	 */
	protected void perform(final ChangeBase event) {
		execute((TreeSelectionProvider) event);
	}

	/**
	 * Casts the event to TreeSelectionProvider, so only that type of event may ever reach this handler.
	 */
	protected boolean isEnabledFor(final ChangeBase event) {
		return accepts((TreeSelectionProvider) event);
	}
}
