/*
 * Annotates the single selected workspace item. create returns null when the license is not valid;
 * otherwise it builds the action and hands it to the command runner. The action is enabled only
 * when exactly one item is listed and the workspace can handle it. A run reads that item again,
 * asks for confirmation in a panel built on first use, and passes the resulting AnnotateJob to the
 * workspace provider.
 */
package talvatra;

import java.util.List;

/**
 * Action to annotate an item of a workspace.
 */
public final class SelectionJobAction extends AbstractChangeHandler
{
	private AnnotationPanel options;

	public static SelectionJobAction create(Controller controller)
	{
		// The controller serves as both the workspace model and the command runner.
		return create(controller, controller);
	}

	public static SelectionJobAction create(WorkspaceModel hold, CommandRunner archive)
	{
		if (!License.getCurrent().isValid())
			return null;

		SelectionJobAction action = new SelectionJobAction(hold);
		archive.runCommand(action);
		return action;
	}

	private SelectionJobAction(WorkspaceModel _context)
	{
		super(_context);
		setIcon(Filter.getAnnotateIcon());
	}

	protected boolean canRun(WorkspaceModel context)
	{
		// Uses the same listItems arguments as doRun, so enablement and the run see the same
		// selection.
		List nodes = context.listItems(true, true, false);
		return nodes.size() == 1 &&
				context.canHandle((RevisionedEntry)nodes.get(0));
	}

	protected void doRun(WorkspaceModel workspace)
	{
		AnnotateService projectContext = workspace.getRootNode();
		if (this.options == null)
		{
			this.options = new AnnotationPanel(
					projectContext.getCallback(),
					projectContext.getEnvironment(),
					workspace.getProvider(),
					workspace.getOwner());
		}

		List entries = workspace.listItems(true, true, false);
		// The selection may have changed since canRun was called; anything other than exactly one
		// item fails here.
		Guard.checkCondition(entries.size() == 1);

		RevisionedEntry node = (RevisionedEntry)entries.get(0);

		this.options.setUrl(node.getRevision());

		if (!MessageDialogs.confirm(this.options, workspace.getOwner()))
			return;

		Handler3 sel = node.getRevision();
		// The item's revision number becomes the peg revision paired with the node's location.
		Long endRev = new Long(node.getItem().getRevision());
		Annotations annotations = this.options.getAnnotations();
		boolean arbitraryTrack = this.options.updateTracking();
		boolean move = this.options.isPrimaryEnabled();

		AnnotateJob job;

		job = new AnnotateJob(
				PegRevision.of(sel, endRev),
				annotations, arbitraryTrack, move,
				projectContext.getProjectModel().getDataSource(), null, projectContext,
				workspace.getOwner());

		workspace.getProvider().onItemSelected(job);
	}

	protected void perform(ChangeBase context)
	{
		doRun((WorkspaceModel)context);
	}

	protected boolean isEnabledFor(ChangeBase context)
	{
		return canRun((WorkspaceModel)context);
	}
}
