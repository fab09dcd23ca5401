/*
 * Schedules a refresh of remote state, either for the repository root or for the selected
 * directory, when the current selection or event qualifies. Both processing entry points set the
 * log selection to include changes and then run the same dispatch. Dispatch takes the target path
 * and the merged-revisions flag from the scan settings' recursion scope and passes a
 * RemoteStateRefresh to ActionTask.schedule.
 */
package talvatra;

public final class DispatchingAction extends ConditionalAction {

  private final LogSelection updater;
  private final ProjectContext workingCopyContext;
  private final ScanSettings selectionProvider;

  /**
   * Returns null instead of an action when the current license is not valid, so callers must check
   * the result.
   */
  public static DispatchingAction create(ViewContext view, LogSelection selection,
                                         ProjectContext context, ScanSettings settings) {
    if (!License.getCurrent().isValid()) {
      return null;
    }
    return new DispatchingAction(view, selection, context, settings);
  }

  private DispatchingAction(ViewContext view, LogSelection selection,
                            ProjectContext context, ScanSettings settings) {
    super(view);
    workingCopyContext = Guard.requireNonNull(context);
    updater = Guard.requireNonNull(selection);
    selectionProvider = Guard.requireNonNull(settings);

    setIcon(Filter.getStatusIcon());

    // Registration comes last, after every field is set, so the view gets a fully initialised
    // action.
    view.register(this);
  }

  protected boolean matches(SelectionState2 selection, Event event) {
    // The action applies when the event has a single mergeable selection or when the selection
    // reports isGroupA; either one alone is enough.
    boolean hasSelection = event.isSingleSelectable(true) && event.canMerge(true);
    boolean hasChanges = selection.isGroupA();
    return hasSelection || hasChanges;
  }

  protected void processWithChange(ViewContext view, SelectionState2 selection) {
    ModelSource workspace = view.getWorkspace();
    updater.setIncludeChanges(true);
    dispatch(workspace, workspace.getWorkingCopyState());
  }

  protected void processWithProperty(ViewContext view, Event event) {
    ModelSource workspace = view.getWorkspace();
    updater.setIncludeChanges(true);
    dispatch(workspace, workspace.getWorkingCopyState());
  }

  private void dispatch(ModelSource workspace, WorkingCopyState state) {
    RepositoryPath target;
    boolean includeMergedRevisions;
    RecursionScope scope = selectionProvider.getType();
    // ROOT always targets RepositoryPath.ROOT with merged revisions included. Every other scope
    // needs a resolved selected node.
    if (scope == RecursionScope.ROOT) {
      target = RepositoryPath.ROOT;
      includeMergedRevisions = true;
    } else {
      Fetcher node = DirectoryNodeResolver.resolveNode(workspace.getSettings4().getSelection(false));
      if (node == null) {
        // When no selected node can be resolved, nothing is scheduled.
        return;
      }
      target = node.getSource2();
      if (scope == RecursionScope.SELECTED_RECURSIVE) {
        includeMergedRevisions = true;
      } else {
        // Only scopes other than ROOT and SELECTED_RECURSIVE read the include-merged-revisions
        // flag from the log settings.
        includeMergedRevisions = workingCopyContext.getStatusModel().getSettings().getActionSettings().getLogSettings().isIncludeMergedRevisions();
      }
    }
    ActionTask.schedule(workspace, RemoteStateRefresh.create(state, target, includeMergedRevisions, selectionProvider));
  }
}
