/*
 * Carries out change-set actions by queuing each one as a simple command, handing every command
 * the project model, repository pool factory and action source. Each method returns once the
 * command is queued, and the work runs whenever the queue executes it.
 */
package talvatra;

import java.util.Set;

public final class TaskDispatcher extends ChangeSetActions {
  private final Context projectModel;
  private final CommandQueueController taskQueue;
  private final RepositoryPoolFactory repository;
  private final ActionSource context;

  public TaskDispatcher(final ConflictResolver3 resolver, final Context projectModel,
                        final RepositoryPoolFactory repository, final CommandQueueController taskQueue, final ActionSource context) {
    super(resolver);

    this.projectModel = projectModel;
    this.taskQueue = taskQueue;
    this.repository = repository;
    this.context = context;
  }

  /**
   * Queues an ExcludedItemsLoader with the filter, the associated data, the notifier and the
   * checker.
   */
  protected void renameChangeSet(final Notifier notifier, final Filter2 filter, final String associatedData,
                             final ConflictResolver3 checker) {
    taskQueue.addSimpleCommand(new ExcludedItemsLoader(filter, associatedData, notifier, checker, projectModel, repository, context));
  }

  /**
   * Queues a CollectChangesOperation for the given set under the filter.
   */
  protected void moveFilesToChangeSet(final Notifier notifier, final Set set, final Filter2 filter,
                           final ConflictResolver3 checker) {
    taskQueue.addSimpleCommand(new CollectChangesOperation(repository, context, projectModel, set, filter, notifier, checker));
  }

  /**
   * Queues a RemoveFromChangelistTask with the filter, the notifier and the checker.
   */
  protected void removeChangeSet(final Notifier notifier, final Filter2 filter, final ConflictResolver3 checker) {
    taskQueue.addSimpleCommand(new RemoveFromChangelistTask(repository, context, projectModel, filter, notifier, checker));
  }
}
