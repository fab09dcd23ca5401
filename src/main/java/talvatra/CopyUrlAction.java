/*
 * Runs a URL-to-URL copy. The action registers itself as a listener on the project context. Each
 * perform builds or reuses one dialog, pre-fills its source, asks for confirmation and schedules
 * the request the dialog builds as a named operation. canRun always answers true, so the action is
 * enabled for any project context.
 */
package talvatra;

/**
 * Action that shows a dialog for copying one repository URL to another and schedules the copy.
 */
public final class CopyUrlAction extends AbstractChangeHandler
{
	private final CommandQueueController source;
	private final ServiceContext context;
	private final ViewContext2 settings;
	private ChangeSetPanel copyDialog;

	/**
	 * Constructs an action
	 *
	 * @param projectContext the SVN context
	 */
	public CopyUrlAction(ProjectContext2 projectContext, ServiceContext context, ViewContext2 settings, CommandQueueController source)
	{
		super(projectContext);
		this.context	= context;
		this.settings	= settings;
		this.source = Guard.requireNonNull(source);
		projectContext.addListener(this);
	}

	protected boolean canRun(ProjectContext2 context)
	{
		return true
			;
	}

	protected void doCopyUrl(ProjectContext2 projectContext)
	{
		ActionSource source = projectContext.getOptions();
		// The dialog is built on the first run, and later runs reuse the same instance.
		if (copyDialog == null)
		{
			copyDialog = new ChangeSetPanel(this.source, context, settings, source);
		}

		ModelSource workspace = projectContext.getWorkspace();

		WorkingCopyState proj = workspace.getWorkingCopyState();
		// Source preference: the current fetcher's source if it has one, else the working copy
		// node's source, else null when there is no working copy state.
		Fetcher repo = proj != null ? workspace.getSettings4().getCurrent().getFetcher() : null;
		if (repo != null && repo.getSource() != null)
			copyDialog.setSource(repo.getSource());
		else if (proj != null)
			copyDialog.setSource(proj.getNode().getSource());
		else
			copyDialog.setSource((Handler3)null);

		// Cancelling the dialog ends the run without scheduling anything.
		if (!MessageDialogs.confirm(copyDialog, source))
			return;

		LabelBuilder job = copyDialog.buildRequest();

		OperationTask.schedule(projectContext.getContext(), job, CommandSpec.named("Copy URL-URL"));
	}

	protected void perform(ChangeBase context)
	{
		ProjectContext2 projectContext = (ProjectContext2)context;

		doCopyUrl(projectContext);
	}

	protected boolean isEnabledFor(ChangeBase context)
	{
		return canRun((ProjectContext2)context);
	}
}
