package talvatra;

/**
 * The context menu provider of the transactions view (ProjectController.getMenuProvider()): the
 * view, its project, the project's modification model and the revision states it shows. No caller
 * asks it for more than its existence yet.
 */
final class TransactionEventHandler {
  private final ProjectController view;
  private final ProjectContext project;
  private final ModelSource status;
  private final TransactionStore states;

  TransactionEventHandler(ProjectController view, ProjectContext project, ModelSource status, TransactionStore states) {
    this.view = Guard.requireNonNull(view);
    this.project = Guard.requireNonNull(project);
    this.status = Guard.requireNonNull(status);
    this.states = Guard.requireNonNull(states);
  }
}
