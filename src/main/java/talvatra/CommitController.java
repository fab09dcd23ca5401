/*
 * Multi-page controller that collects a repository location, revision, target directory, depth and
 * options, then queues either a checkout or an export. The pages call back into setSelection,
 * setRevision, process and accept. Each of these stores its value and refreshes the summary in the
 * info panel, and when present the dependent page. onShow clears the stored choices and runCommit
 * reads them, so the selection, revision and target must be set before runCommit runs.
 */
package talvatra;

import java.io.File;

final class CommitController extends ItemPage implements FileProcessor, ModelListener, StringCallback {
	private final ModelSource context;
	private final CheckoutPage logView;
	private final ResolveConflictPanel propertiesPanel;
	private final CheckoutPanel filesPanel;
	private final CheckoutOptionsPanel pathField;
	private final InfoPanel historyController;
	private final ProviderHolder options;
	private final RepositoryProfiles sessionModel;
	private final ProjectDefaults resolver;
	private final Workspace2 commandQueue;
	private final ServiceContext services;

	private RepositoryConfig selection; // The currently selected target.
	private File targetFile;
	/**
	 * Reset to INFINITY on each showing, while the other choices return to null.
	 */
	private ChoiceMode depth;
	private RepositoryPath revision;
	private Long peg;

	public CommitController(ModelSource context, CheckoutDirectoriesProvider provider, ProviderHolder options, Workspace2 commandQueue, ServiceContext services, ActionSource actionSource) {
		super(new ModelWrapper(actionSource));
		this.services = services;
		this.options = Guard.requireNonNull(options);
		this.context = Guard.requireNonNull(context);
		this.sessionModel = services.getSettings();
		this.resolver = services.getErrorLog();
		this.commandQueue = commandQueue;

		this.logView = new CheckoutPage(context.getRepository2(), this, services.getErrorLog(), services.getWorkspace(), actionSource);
		// Pages are added through showItem in this order, and later updates to a page are guarded
		// by hasItem.
		showItem(this.logView);

		this.propertiesPanel = new ResolveConflictPanel(this, services, context.getRepository2(), actionSource);
		showItem(this.propertiesPanel);

		this.filesPanel = new CheckoutPanel(provider, this, actionSource);
		showItem(this.filesPanel);

		this.pathField = new CheckoutOptionsPanel(this);
		showItem(this.pathField);

		this.historyController = new InfoPanel(this.sessionModel);
		showItem(this.historyController);

		setTitle(CheckOutStrings.getCheckOutProjectTitle());
		// Runs after all five pages are registered.
		initialize();
	}

	public void setSelection(RepositoryConfig selection) {
		Guard.requireNonNull(selection);

		this.selection = selection;
		// The selection reaches the properties page only when it is among the shown items; the
		// info panel is updated in every case.
		if (hasItem(this.propertiesPanel)) this.propertiesPanel.setSelection(selection);
		this.historyController.setRevisionInfo(selection.getLocation());
	}

	public void accept(String projectName) {
		// The summary also receives the export flag currently set on the options page.
		this.historyController.setProjectName(projectName, this.pathField.isExport());
	}

	public void process(File targetFile, ChoiceMode depth) {
		Guard.requireNonNull(targetFile);

		this.targetFile = targetFile;
		this.depth = depth;
		// The last name part of the target becomes the default project name; for example,
		// /work/app gives "app".
		if (hasItem(this.pathField)) this.pathField.setProjectName(targetFile.getName());
		this.historyController.setPathAndType(targetFile, depth);
	}

	public void accept(OperationTask2 task, DoubleValueListener monitor, CheckableSource checkable) {
		this.context.getRepository2().accept(task, monitor, checkable);
	}

	protected void onShow() {
		// The stored choices are cleared after the inherited onShow, so each showing starts with
		// no selection and infinite depth.
		super.onShow();

		this.selection = null;
		this.targetFile = null;
		this.depth = ChoiceMode.INFINITY;
		this.revision = null;
		this.peg = null;
		this.logView.reset();
		this.filesPanel.onLoad();
		this.pathField.reset();
	}

	public void setEnabledState(boolean enabled) {
		// Each page receives the inverse of enabled.
		updateItem(this.propertiesPanel, !enabled);
		updateItem(this.filesPanel, !enabled);
		updateItem(this.pathField, !enabled);
	}

	public void setRevision(RepositoryPath revision, Long peg) {
		Guard.requireNonNull(revision);
		this.revision = revision;
		this.peg = peg;
		if (hasItem(this.filesPanel)) this.filesPanel.setSelectedUrl(revision);
		this.historyController.setAuthorAndDate(revision, peg);
	}

	/**
	 * Records the selection as the recent profile and saves the files page before branching into
	 * export or checkout.
	 */
	public void runCommit(ProjectContext projectContext) {
		this.sessionModel.setRecentProfile(this.selection);
		this.filesPanel.onSave();

		RepositoryProfilesContext workspace = this.services.getWorkspace();

		// Export path: queues an ExportTask on the given project context and returns, without the
		// monitor or target resolution that checkout uses.
		if (this.pathField.isExport()) {
			LineEnding eolStyle = this.pathField.getLineEnding();
			boolean ignoreExternals = this.pathField.isIgnoreExternals();
			RepositoryPoolFactory poolFactory = this.resolver.createProjectContext(projectContext
					.getChanges(), projectContext.getSettings(), workspace);

			ExportTask export = new ExportTask(this.selection.getLocation(), this.revision, this.peg, this.targetFile,
					this.depth, eolStyle, ignoreExternals, projectContext, projectContext.getSettings(), poolFactory);
			projectContext.getStatus().getRepository2().addSimpleCommand(export);
			return;
		}

		// Checkout path: the monitor for the target file is named after the project name entered
		// on the options page.
		Monitor monitor = Monitor.create(this.targetFile, this.resolver);
		monitor.setName(this.pathField.getProjectName());

		// The target context must resolve; a null result fails the guard before anything is
		// queued.
		ProjectContext resolved = ChangeApplierUtil.resolveTarget(projectContext, Boolean.TRUE, this.options);
		Guard.requireNonNull(resolved);

		boolean applyChanges = this.pathField.isApplyChanges();
		ApplyChangesRunnable runnable = new ApplyChangesRunnable(monitor, applyChanges, resolved, this.commandQueue);

		RepositoryPoolFactory poolFactory = this.resolver.createProjectContext(resolved.getChanges(), resolved
				.getSettings(), workspace);

		// The checkout task receives the runnable that carries the apply-changes choice, together
		// with the resolved context and its pool factory.
		CheckoutLocationTask checkoutTask = new CheckoutLocationTask(this.selection.getLocation(), this.revision, this.peg,
				this.targetFile, this.depth, true, runnable, resolved, poolFactory, resolved.getSettings());

		// The resolved context is refreshed before its queue receives the checkout task.
		resolved.refresh();
		resolved.getStatus().getRepository2().addSimpleCommand(checkoutTask);
	}

	public void refreshLater() {
		// The refresh is handed to EdtCheck to run on the event dispatch thread.
		EdtCheck.runOnEdt(new OwnerRefresher(this));
	}

	/**
	 * Static accessor that gives other code in the package the checkout page.
	 */
	static CheckoutPage getLogView(CommitController controller) {
		return controller.logView;
	}
}
