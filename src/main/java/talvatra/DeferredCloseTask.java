/*
 * When run, calls execute on the repository of a SelectionState that was checked non-null at
 * construction.
 */
package talvatra;

final class DeferredCloseTask implements Runnable
{
  private final SelectionState task;

  public DeferredCloseTask(SelectionState task)
  {
    Guard.requireNonNull(task);

    this.task = task;
  }

  public void run()
  {
    task.getRepository().execute();
  }
}
