/*
 * Runs an action on the current selection, taking the first source that is set: a target from the
 * view's preferences, then a tree selection item, then the single item of the status model. Either
 * of the first two is handed with the workspace to SelectionGuardedAction.applyToSelection. A
 * single status item is dispatched by its getDepth status to one of three actions: a limited path
 * action over all status items, a scheduled DispatchTask, or CompareJob.startCompare.
 */
package talvatra;

public final class ResolveAction extends ConfirmableAction {

  private final ProjectContext source;
  private final ProjectContext4 options;
  private final ContextProvider contextProvider;
  private final ServiceLocator repository;
  private final Cache writer;
  private final ActionSource reporter;

  public ResolveAction(ProjectContext source, ProjectContext4 options, ContextProvider contextProvider,
                       ServiceLocator repository, Cache writer, ActionSource reporter) {
    this.source = source;
    this.options = options;
    this.contextProvider = contextProvider;
    this.repository = repository;
    this.writer = writer;
    // Only the reporter is checked for null here; the DispatchTask and compare branches use it.
    this.reporter = Guard.requireNonNull(reporter);
  }

  public void run() {
    ModelSource modelSource = source.getStatus();
    ViewContext viewContext = modelSource.getViewContext();
    Event event = viewContext.getPreferences();
    CommandContext changeInfo = viewContext.getTreeSelection();

    if (event.getTarget() != null) {
      SelectionGuardedAction.applyToSelection(event.getTarget(), viewContext.getWorkspace(), options);
      return;
    }

    if (changeInfo.getItem() != null) {
      SelectionGuardedAction.applyToSelection(changeInfo.getItem(), viewContext.getWorkspace(), options);
      return;
    }

    SelectionState2 tableContentImpl = viewContext.getStatusModel();
    ChangeItem statusItem = tableContentImpl.getSingleItem();
    // Nothing happens when the status model has no single item.
    if (statusItem == null) {
      return;
    }

    // The checks run in this order, so a status that matches more than one group takes the first,
    // and a status in none of them does nothing.
    if (isAddKind(statusItem)) {
      // Acts on every item of the status model, not only the single item found above.
      SelectionGuardedAction.performIfWithinLimit(EntryUtil.toPath(viewContext.getStatusModel().getItems()), options, source, writer);

    } else if (isUpdateKind(statusItem)) {
      ActionTask.schedule(modelSource, new DispatchTask(statusItem.getSvnTarget(), writer, source, repository, reporter));
    } else if (isSpecialKind(statusItem)) {
      CompareJob.startCompare(
          EntryUtil.toPath(tableContentImpl.getItems()),
          writer,
          contextProvider,
          null,
          modelSource.getSink(),
          modelSource,
          modelSource,
          reporter,
          source.getSelection().getSession(),
          source.getFrameState());
    }
  }

  private boolean isAddKind(ChangeItem item) {
    return (item.getDepth() == WorkingCopyStatus2.UNCHANGED) ||
           (item.getDepth() == WorkingCopyStatus2.UNVERSIONED) ||
           (item.getDepth() == WorkingCopyStatus2.ADDED);
  }

  private boolean isUpdateKind(ChangeItem item) {
    return (item.getDepth() == WorkingCopyStatus2.CONFLICT) ||
           (item.getDepth() == WorkingCopyStatus2.MERGED);
  }

  private boolean isSpecialKind(ChangeItem item) {
    return CompareJob.FILE_STATES.contains(item.getDepth());
  }
}
