package talvatra;

import javax.swing.Icon;

/**
 * Builds every action of the main window and binds each to its message key in the shared handler
 * registry. The filled registry is then installed on the document panel and handed to the project
 * controller.
 */
final class ActionFactory6 {

	private final KeyedHandlerRegistry context;
	private final ChangeApplierUtil toolbarModel;
	private final ReportHandler dialogModel;
	private final MergeListener statusModel;
	private final ChangeApplier refreshAction;
	private final ShowRevisionGraphAction logActions;

	
	public ActionFactory6(MainFrame mainFrame, ProgressHandler progressHandler, EventBroadcaster eventBroadcaster,
						   DockingPanelLayout dockingLayout, ProjectContext2 projectContext, RefreshThread refreshThread, DocumentPanelController documentPanel,
						   KeyedHandlerRegistry keyedHandlerRegistry, ProjectContext3 projectContext3, OutputPane outputPane,
						   ConflictResolver4 conflictResolver) {
		// Only the main frame is checked up front, since almost every action below is built from
		// it.
		Guard.requireNonNull(mainFrame);

		// The registry must be assigned before the first bindAction call, which writes into it.
		this.context = keyedHandlerRegistry;
		this.logActions = new ShowRevisionGraphAction(mainFrame, projectContext3);

		AppSettings appSettings = projectContext3.getTreeModel();
		RepositoryProfiles repositoryProfiles = projectContext3.getSecondaryCache();
		// Kept as a field so refreshViews can dispose it. It is also bound under openProject.
		this.toolbarModel = new ChangeApplierUtil(mainFrame, projectContext3.getJobQueue(), projectContext3.createView(), appSettings.getProject(), projectContext3.getWorkspace());
		// This one instance is bound under createProject and returned by getRefreshAction, so both
		// share its state.
		this.refreshAction = new ChangeApplier(projectContext, mainFrame, projectContext3.createView(), projectContext3);

		// These contexts are created once and shared by every action below that takes them.
		ServiceContext svnContext = projectContext3.createPanel(mainFrame);
		ViewContext2 viewContext = projectContext3.createNode(mainFrame, mainFrame, mainFrame);
		LogCache logCache = projectContext3.getEventBus2();
		RepositoryContext2 repositoryContext = new RepositoryContext2(mainFrame, mainFrame, logCache);
		AggregateContext aggregateContext = mainFrame.getSettingsStore();

		// Bound under checkout.
		this.dialogModel = new ReportHandler(projectContext, aggregateContext, projectContext3.createView(), projectContext3.getWorkspace(), svnContext);
		// Bound under createModule and also handed to CreateRepositoryAction, so both keys work on the
		// same instance.
		this.statusModel = new MergeListener(projectContext, projectContext3.createView(), projectContext3.getWorkspace(), svnContext);

		ProjectController controller = mainFrame.getSynchronizer();
		ActionSource actionSource = mainFrame.getSettings();

		LogSinceDateCommand logAction = LogSinceDateCommand.create(projectContext3.getUpdateChecker(), appSettings.getUpdateCheck(), mainFrame.getRepository2(), actionSource, documentPanel, License.getCurrent().getUpdateDate());

		ConfirmableAction combined = new SmartCommitHandler(documentPanel, mainFrame, aggregateContext, actionSource, viewContext, mainFrame.getHistory());
		ConfirmableAction combined1 = new UpdateAction(documentPanel, aggregateContext, viewContext);
		ConfirmableAction combined4 = new RemoveAction(documentPanel, actionSource);
		ConfirmableAction combined6 = new LogFileAction(documentPanel, mainFrame, aggregateContext, refreshThread, viewContext, actionSource);

		// bindAction skips null actions, so a factory that returns null leaves its key unbound
		// instead of failing here.
		this.bindAction(Message.exportBackup, FileTreeAction.create(documentPanel, actionSource, appSettings.getAction().getExportBackupSettings()));
		this.bindAction(Message.cleanup, new DelegatingEventHandler(documentPanel, actionSource));
		this.bindAction(Message.removeEmptyDirectories, EmptyDirectoryAction.create(documentPanel));
		this.bindAction(Message.smartMove, DetectMovesAction.create(documentPanel, actionSource, aggregateContext.getWorkingCopy()));
		this.bindAction(Message.urlCanonicalization, new CanonicalizeUrlsAction(documentPanel, actionSource));
		this.bindAction(Message.repair, new FixAction(documentPanel, actionSource));
		this.bindAction(Message.markReplaced, new MarkReplacedAction(documentPanel, actionSource));
		this.bindAction(Message.relocate, new RelocateAction(documentPanel, aggregateContext, mainFrame));
		this.bindAction(Message.editClearOutput, outputPane.getListener());
		this.bindAction(Message.remove, combined4);
		this.bindAction(Message.add, new AddAction(documentPanel));
		this.bindAction(Message.revert, new RevertItemsAction(documentPanel, actionSource));
		this.bindAction(Message.projectManager, new ProjectManagerAction(refreshAction, projectContext3, actionSource));
		this.bindAction(Message.preferences, new ActionWrapper(projectContext3, actionSource));
		this.bindAction(Message.customize, new ActionWrapper(projectContext3, actionSource));
		this.bindAction(Message.selectCommittable, SelectionFocusHandler.create(projectContext));
		this.bindAction(Message.log, combined6);
		this.bindAction(Message.editStop, progressHandler.getCancelAction());
		this.bindAction(Message.exit, new ExitAction(mainFrame.getController()));
		this.bindAction(Message.helpCheckForUpdate, logAction);
		this.bindAction(Message.helpContent, new HelpAction(actionSource, appSettings.getHelpConfiguration()));
		this.bindAction(Message.helpAbout, new AboutAction(actionSource));
		this.bindAction(Message.connectionLog, new ExportDebugLogAction(actionSource));
		this.bindAction(Message.helpRegister, new RefreshAction8(mainFrame.getController(), actionSource));
		this.bindAction(Message.helpDowngrade, new DowngradeAction(documentPanel));
		this.bindAction(Message.helpLicenseInfo, new ShowLayoutAction(mainFrame.getController(), actionSource));
		this.bindAction(Message.repositoryOpenEntry, ResolvedUrlAction.create(documentPanel, projectContext3));
		this.bindAction(Message.helpObfuscateLogCache, new ShowLogCacheAction(projectContext, logCache));
		this.bindAction(Message.repositoryChangeMasterPassword, projectContext3.getCache().createReader(new ModelWrapper(actionSource), actionSource));
		this.bindAction(Message.compareTwoFiles, PairOperationHandler.create(documentPanel, mainFrame, aggregateContext, refreshThread));
		this.bindAction(Message.rename, new RenameAction(documentPanel));
		this.bindAction(Message.createDirectory, CreateDirectoryAction.create(documentPanel));
		this.bindAction(Message.copy, new LogRevisionPanel(documentPanel, mainFrame));
		this.bindAction(Message.copyWcUrl, new ChangeHandler(documentPanel, svnContext));
		this.bindAction(Message.copyUrlWc, new SvnPropertyHandler(documentPanel, svnContext, viewContext));
		this.bindAction(Message.copyUrlUrl, new CopyUrlAction(projectContext, svnContext, viewContext, mainFrame.getRepository2()));
		this.bindAction(Message.move, new MoveAction(documentPanel, mainFrame));
		this.bindAction(Message.locksLock, new LockAction(documentPanel, aggregateContext));
		this.bindAction(Message.locksUnlock, new UnlockAction(documentPanel));
		this.bindAction(Message.locksInfo, new ScanLockInfoAction(documentPanel, actionSource, aggregateContext, appSettings.getDateFormat().getDateTimeFormat()));
		this.bindAction(Message.locksChangeNeedsLock, new NeedsLockProperty(documentPanel));
		this.bindAction(Message.locksRefresh, new LockScanTask(documentPanel, mainFrame.getWindowState(), aggregateContext.getTarget()));
		this.bindAction(Message.remoteStateRefresh, DispatchingAction.create(documentPanel, mainFrame.getWindowState(), mainFrame, aggregateContext.getTarget()));
		this.bindAction(Message.switchTo, new SwitchAction(documentPanel, aggregateContext, svnContext, viewContext));
		this.bindAction(Message.merge, new MergeWithPreviewAction(documentPanel, projectContext3.getJobQueue(), aggregateContext, aggregateContext, aggregateContext, projectContext3, viewContext, mainFrame.getFrameState()));
		this.bindAction(Message.mergeTwoSources, new MergeTwoSourcesAction(documentPanel, projectContext3.getJobQueue(), aggregateContext, aggregateContext, aggregateContext, aggregateContext, svnContext, viewContext, mainFrame.getFrameState()));
		this.bindAction(Message.mergeReintegrate, new MergeRevisionsAction(documentPanel, projectContext3.getJobQueue(), aggregateContext, aggregateContext, svnContext, viewContext, mainFrame.getFrameState()));
		this.bindAction(Message.resolve, new MarkResolvedAction(documentPanel, aggregateContext, actionSource));
		this.bindAction(Message.conflictSolver, new ConflictSolverAction(documentPanel, mainFrame, aggregateContext, refreshThread, actionSource));
		this.bindAction(Message.tagAddTag, AddTagAction.create(documentPanel, mainFrame, viewContext, aggregateContext));
		this.bindAction(Message.tagAddBranch, AddBranchAction.create(documentPanel, mainFrame, viewContext, aggregateContext));
		this.bindAction(Message.createPatch, new PatchAction(documentPanel, aggregateContext, actionSource));
		this.bindAction(Message.diffUrls, new DiffUrlsHandler(projectContext, aggregateContext, svnContext, viewContext, aggregateContext));
		this.bindAction(Message.ignoreFile, new IgnoreAction(documentPanel, actionSource));
		this.bindAction(Message.propertiesIgnoreEdit, new IgnoreActionHandler(documentPanel, aggregateContext, actionSource));
		this.bindAction(Message.propertiesEolStyle, new EolStyleAction(documentPanel, mainFrame));
		this.bindAction(Message.propertiesExternalsEdit, new ExternalsPropertyHandler(documentPanel, svnContext, viewContext, actionSource));
		this.bindAction(Message.propertiesKeywordSubstitution, new KeywordSubstitutionAction(documentPanel, actionSource));
		this.bindAction(Message.propertiesExecutableProperty, new GetExecutablePropertyAction(documentPanel, actionSource));
		this.bindAction(Message.propertiesMergeinfoEdit, new MergeInfoPropertyLoader(documentPanel, actionSource));
		this.bindAction(Message.propertiesBugtraqEdit, new BugtraqPropertiesAction(documentPanel, actionSource));
		this.bindAction(Message.propertiesEdit, new PropertiesEditAction(documentPanel, actionSource));
		this.bindAction(Message.propertiesChangeMimeType, new MimeTypeAction(documentPanel));
		this.bindAction(Message.diffLocal, new LocalChangesView(documentPanel, mainFrame, aggregateContext, aggregateContext, refreshThread, viewContext, actionSource));
		this.bindAction(Message.compareWithRevision, new ChangeListHandler(documentPanel, mainFrame, refreshThread, aggregateContext, svnContext, viewContext));
		this.bindAction(Message.annotate, new AnnotateAction(documentPanel, mainFrame, refreshThread, aggregateContext, viewContext));
		this.bindAction(Message.revisionGraph, ChangeNotifier.create(documentPanel, mainFrame, aggregateContext, viewContext));
		this.bindAction(Message.copyPath, ExecutablePathFilter.create(documentPanel));
		this.bindAction(Message.copyRelativePath, FilePathResolver.create(documentPanel));
		this.bindAction(Message.copyName, GuardedAction.createIfEnabled(documentPanel));
		this.bindAction(Message.copyUrl, RepositoryInfoColumn.create(documentPanel));
		this.bindAction(Message.checkout, dialogModel);
		this.bindAction(Message.createModule, statusModel);
		this.bindAction(Message.createProject, refreshAction);
		this.bindAction(Message.projectDefaults, new ConflictResolveAction(projectContext3, actionSource));
		this.bindAction(Message.projectSettings, new RevisionChangeHandler(projectContext, eventBroadcaster, projectContext3));
		this.bindAction(Message.openProject, toolbarModel);
		this.bindAction(Message.commit, combined);
		this.bindAction(Message.deleteFile, new DeleteAction(documentPanel, actionSource));
		this.bindAction(Message.update, combined1);
		this.bindAction(Message.updateMore, new RevisionLinkHandler(documentPanel, aggregateContext, actionSource));
		this.bindAction(Message.open, new SelectionGuardedAction(documentPanel, mainFrame, aggregateContext, refreshThread));
		this.bindAction(Message.repositoryProfiles, logActions);
		this.bindAction(Message.createRepository, new CreateRepositoryAction(appSettings, statusModel, repositoryProfiles, actionSource));
		this.bindAction(Message.tagBrowser, ProjectActionHandler2.create(documentPanel, repositoryContext));
		this.bindAction(Message.tagLayoutConfigure, SetCopySourceAction.create(documentPanel, conflictResolver));
		this.bindAction(Message.rebuildLogCache, new RebuildLogCacheAction(projectContext, logCache));
		this.bindAction(Message.transactionSettings, StatusCheckHandler.create(controller.getChangeRegistry(), controller, svnContext, mainFrame));
		this.bindAction(Message.transactionSetCommitMessage, ProjectPanel.createChangeHandler(controller.getChangeRegistry(), controller, aggregateContext, logCache));
		this.bindAction(Message.transactionRefresh, controller.getMenuController());
		this.bindAction(Message.transactionMarkAsKnown, controller.getStatusAction());
		this.bindAction(Message.changesetMoveToOther, MergeActionHandler.create(documentPanel, aggregateContext, aggregateContext, documentPanel.getWorkspace(), viewContext));
		this.bindAction(Message.changesetProperties, LogAction.create(documentPanel, aggregateContext, aggregateContext, viewContext));
		this.bindAction(Message.changesetMoveUp, RevisionStepAction.backward(documentPanel));
		this.bindAction(Message.changesetMoveDown, RevisionStepAction.forward(documentPanel));
		this.bindAction(Message.changesetDelete, RecordAction.create(documentPanel));

		this.bindAction(Message.refresh, new MergeStatusHandler(projectContext, refreshThread, aggregateContext));
		this.bindAction(Message.viewUnversioned, new IgnoreAncestryOption(projectContext));
		this.bindAction(Message.viewIgnored, new ViewIgnoredAction(projectContext));
		this.bindAction(Message.viewRemoteChanged, PreferenceToggleAction.create(projectContext));
		this.bindAction(Message.viewRecursive, new ResizeHandler(projectContext));
		this.bindAction(Message.viewAssignedToChangeset, SwitchAwareToggle.create(projectContext, documentPanel));
		this.bindAction(Message.viewUnchanged, new UnchangedFilesToggle(projectContext));

		this.bindAction(Message.viewResetLayout, new ResetLayoutAction(dockingLayout));
		ViewProvider windows = projectContext3.createStatusView();
		this.bindAction(Message.windowNew, windows.primaryView());
		this.bindAction(Message.windowRepositoryBrowser, windows.secondaryView());

		// Runs only after all bindings, so the installed registry holds every key above.
		// Registration with the project controller comes last.
		ToolsMenuBuilder.getInstance().populateActions(context, documentPanel, repositoryProfiles);
		mainFrame.getSynchronizer().onRequest(context);
	}

	/**
	 * Returns the same instance bound under createProject.
	 */
	public ConfirmableAction getRefreshAction() {
		return this.refreshAction;
	}

	/**
	 * Returns the same instance bound under createModule.
	 */
	public ConfirmableAction getStatusAction() {
		return this.statusModel;
	}

	/**
	 * Only disposes the change applier built in the constructor.
	 */
	public void refreshViews() {
		this.toolbarModel.dispose();
	}

	/**
	 * Returns whatever the registry holds for the key. A key whose factory gave null has nothing
	 * bound here.
	 */
	public ConfirmableAction resolveAction(ActionId key) {
		return this.context.getHandler(key);
	}
	
	/**
	 * A null key is rejected. A null action is ignored. Every binding uses the same scope from
	 * ActionRegistry.getInstance().
	 */
	private void bindAction(ActionId key, ConfirmableAction action) {
		Guard.requireNonNull(key);
		if (action == null) {
			return;
		}
		this.context.registerWith(key, action, ActionRegistry.getInstance());
	}

	/**
	 * Accepts null and returns the same action it was given. A null icon is passed on to setIcon
	 * as is.
	 */
	private static ConfirmableAction withIcon(ConfirmableAction action, Icon icon) {
		if (action != null) {
			action.setIcon(icon);
		}

		return action;
	}

}
