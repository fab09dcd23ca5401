/*
 * Action enabled only when exactly one item is selected and the selection holds only conflicted or
 * only merged entries. When triggered on a change selection, it takes that single item's SVN
 * target and schedules a DispatchTask on the view's workspace. The task gets the working copy,
 * settings, revision cache and path provider captured at construction. The property path does
 * nothing.
 */
package talvatra;

public final class ConflictSolverAction extends ConditionalAction {

  private final ProjectContext workingCopy;
  private final ServiceLocator settings;
  private final Cache revisionProvider;
  private final ActionSource pathProvider;

  public ConflictSolverAction(ViewContext view,
                             ProjectContext workingCopy,
                             ServiceLocator settings,
                             Cache revisionProvider,
                             ActionSource pathProvider) {
    super(view);

    this.workingCopy = Guard.requireNonNull(workingCopy);
    this.settings = Guard.requireNonNull(settings);
    this.revisionProvider = Guard.requireNonNull(revisionProvider);
    this.pathProvider = Guard.requireNonNull(pathProvider);

    // Registration happens as the last constructor step, after every field has been set.
    view.register(this);
  }

  protected boolean matches(SelectionState2 state, Event actionEvent) {
    if (!state.isSingle()) {
      return false;
    }
    return state.containsOnly(WorkingCopyStatus2.CONFLICT)
        || state.containsOnly(WorkingCopyStatus2.MERGED);
  }

  protected void processWithProperty(ViewContext specification, Event selection) {
    // nothing to do
  }

  protected void processWithChange(ViewContext specification, SelectionState2 selectionState) {
    final ChangeItem item = selectionState.getSingleItem();
    Guard.requireNonNull(item);
    final DispatchTask task = new DispatchTask(item.getSvnTarget(),
        revisionProvider,
        workingCopy,
        settings,
        pathProvider);
    ActionTask.schedule(specification.getWorkspace(), task);
  }
}
