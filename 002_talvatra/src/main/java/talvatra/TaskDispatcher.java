package talvatra;

import java.util.Set;

/**
 * Turns each dispatch kind into a task on the queue. Nothing runs synchronously here.
 */
public final class TaskDispatcher extends AbstractDispatcher {
  private final Context projectModel;
  private final TaskQueue taskQueue;
  private final RepositoryPoolFactory repository;
  private final ActionSource context;

  public TaskDispatcher(final ConflictResolver3 resolver, final Context projectModel,
                        final RepositoryPoolFactory repository, final TaskQueue taskQueue, final ActionSource context) {
    super(resolver);

    this.projectModel = projectModel;
    this.taskQueue = taskQueue;
    this.repository = repository;
    this.context = context;
  }

  /**
   * Named requests load excluded items using the given associated data.
   */
  protected void handleNamed(final Notifier notifier, final Filter2 filter, final String associatedData,
                             final ConflictResolver3 checker) {
    taskQueue.add(new ExcludedItemsLoader(filter, associatedData, notifier, checker, projectModel, repository, context));
  }

  /**
   * Set requests collect changes only for the given set.
   */
  protected void handleSet(final Notifier notifier, final Set set, final Filter2 filter,
                           final ConflictResolver3 checker) {
    taskQueue.add(new CollectChangesOperation(repository, context, projectModel, set, filter, notifier, checker));
  }

  /**
   * File requests run a filter across the project model.
   */
  protected void handleFiles(final Notifier notifier, final Filter2 filter, final ConflictResolver3 checker) {
    taskQueue.add(new FilterTask(repository, context, projectModel, filter, notifier, checker));
  }
}
