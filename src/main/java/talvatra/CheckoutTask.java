/*
 * Offers a selection-driven action that works on exactly one selected repository node or one
 * selected working-copy item. It shows an options dialog seeded with that location at the current
 * model revision and, once confirmed, queues an operation built from a LogCommand. The constructor
 * registers the action with its selection state. isEnabledFor and perform cast the ChangeBase to
 * SelectionState and delegate to accepts and execute.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

final class CheckoutTask extends AbstractActionBase {
	private final ProjectContext source;
	private final EventSink2 resultQueue;
	private final ActionSource authenticator;
	private final AnnotateService options;

	public CheckoutTask(final SelectionState target, final ProjectContext source,
			final EventSink2 resultQueue, final ActionSource authenticator,
			final AnnotateService options) {
		super(target);

		this.source = source;
		this.resultQueue = resultQueue;
		this.authenticator = authenticator;
		this.options = options;

		this.setIcon(Filter.getCheckoutAsIcon());
		target.register(this);
	}

	protected boolean accepts(final SelectionState target) {
		return target.getSingleSelected() != null || target.getSelectedNode() != null;
	}

	protected void execute(final SelectionState target) {
		final RepositoryPath currentLocation = target.getSelectedNode();
		final RecompareState selected = target.getSingleSelected();

		// Exactly one of node and item must be set; accepts also admits a state with both, which
		// this check rejects.
		Guard.checkCondition((currentLocation != null) ^ (selected != null));
		final ModelSource model = this.source.getStatus();

		final LogOptionsPanel dialog = new LogOptionsPanel(options.getCallback(), options
				.getEnvironment(), resultQueue, true, authenticator);

		try {
			dialog.setSource(model.getRevision().descend((currentLocation == null
					&& selected != null ? selected.getPath() : currentLocation)));
		} catch (SVNException e) {
			throw new UnexpectedStateException(e);
		}

		// A declined dialog ends the action without building or queuing anything.
		if (!MessageDialogs.confirm(dialog, authenticator)) {
			return;
		}

		final WorkingCopyOptions parameters = dialog.buildResult();
		final LogCommand command;

		// The boolean given to BackgroundComparator marks which selection drove the command: false
		// for a repository node, true for a working-copy item, whose branch still passes the null
		// node.
		if (currentLocation != null) {
			final BackgroundComparator sorting = new BackgroundComparator(parameters, false,
					currentLocation);
			command = new LogCommand(currentLocation, parameters, sorting, authenticator, options);
		} else {
			final FilePath selection = selected != null ? selected.getPath() : null;
			final BackgroundComparator sorting = new BackgroundComparator(parameters, true,
					currentLocation);
			command = new LogCommand(selection, parameters, sorting, authenticator, options);
		}

		final Operations result = Operations.create(model, command, LogFileAction.createTitle(),
				null);

		resultQueue.onItemSelected(result);
	}

	protected void perform(final ChangeBase target) {
		execute((SelectionState) target);
	}

	protected boolean isEnabledFor(final ChangeBase target) {
		return accepts((SelectionState) target);
	}

}
