/*
 * Refresh callback that rebuilds the actions of a local changes view: it creates services from the
 * session and the view's tree model, then attaches one handler per action key to the revision
 * view. Compare, revert, log and the view refresh key are always attached; the two change set
 * actions are attached only when the session's query group has a working copy notifier, and those
 * two share one dispatcher, filter factory and frame wrapper.
 */
package talvatra;

class ListenerRegistrar implements Refreshable8 {
  final RevisionView context;

  final ModelSource session;
  final MergeDispatcher runOptions;
  final ItemSource progress;
  /**
   * The view passed in as view; it is read only through LocalChangesView's static accessors.
   */
  final LocalChangesView actionContext;

  ListenerRegistrar(LocalChangesView view, RevisionView context,
      ModelSource session, MergeDispatcher runOptions, ItemSource progress) {
    this.actionContext = view;
    this.context = context;

    this.session = session;
    this.runOptions = runOptions;

    this.progress = progress;
  }

  public void refresh() {
    ActionSource source = this.context.getSource();

    // Used only by the file log handler attached below.
    final AnnotateService annotateService = AnnotateService.create(this.session,
        LocalChangesView.getTreeModel(this.actionContext).getSelection(),
        LocalChangesView.getTreeModel(this.actionContext).getModelObject(),
        LocalChangesView.getRepository(this.actionContext),
        LocalChangesView.getRevisionSource(this.actionContext),
        LocalChangesView.getContext(this.actionContext));

    // A new dispatcher on each refresh, passed only to the two change set handlers.
    final TaskDispatcher dispatcher = new TaskDispatcher(this.session.getQueryGroup(),
        this.session.getContext(), this.session.getDataSource(),
        this.session.getRepository2(), this.session.getSettings());

    Notifier notifier = this.session.getQueryGroup().getWorkingCopy();
    SelectionState model = this.context.getModel();

    // register new actions
    this.context.attach(CompareActions.viewRefreshKey,
        new StateRefreshListener(model,
            ActionTask.create(
                LocalChangesView.getTreeModel(this.actionContext).getStatus(),
                this.runOptions), this.context.getController()), false);

    this.context.attach(
        ChangeReportActions.fileCompare,
        new ItemsHandler(model,
            LocalChangesView.getTreeModel(this.actionContext),
            LocalChangesView.getRevisionSource(this.actionContext),
            this.context.getController(),
            LocalChangesView.getRepository(this.actionContext)), true);

    this.context.attach(
        ChangeReportActions.fileRevert,
        new ItemsUpdateOperation(model,
            LocalChangesView.getTreeModel(this.actionContext),
            this.context.getSource(), this.context.getController()), false);

    this.context.attach(ChangeReportActions.fileLog, new CheckoutTask(model,
        LocalChangesView.getTreeModel(this.actionContext),
        this.context.getController(), this.context.getSource(), annotateService), false);

    // change set actions need a notifier
    if (notifier != null) {
      final SetFilterFactory filterFactory = OptionsPanel2.createFileModel(
          this.session,
          LocalChangesView.getRevisionSource(this.actionContext),
          this.progress,
          ChangeSetStrings.getMessageLabel(),
          LocalChangesView.getContext(this.actionContext));

      // Wraps the revision view's frame; the same wrapper instance goes to both change set
      // handlers.
      final ModelWrapper wrapper = new ModelWrapper(source);

      this.context.attach(ChangeReportActions.fileMoveToChangeset,
          new ConflictResolveOperation(model, dispatcher, notifier, filterFactory, source, wrapper), false);
      this.context.attach(ChangeReportActions.fileEditChangeset,
          new ResourceSelectionHandler(model, dispatcher, notifier, filterFactory, source, wrapper), false);
    }
  }
}
