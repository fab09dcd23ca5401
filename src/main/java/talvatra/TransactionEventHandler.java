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
    this.view = (ProjectController) Guard.requireNonNull(view);
    this.project = (ProjectContext) Guard.requireNonNull(project);
    this.status = (ModelSource) Guard.requireNonNull(status);
    this.states = (TransactionStore) Guard.requireNonNull(states);
  }
}
