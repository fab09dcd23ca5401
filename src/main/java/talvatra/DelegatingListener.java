/*
 * Turns each selected operation task into an OperationTaskRunnable, with a null progress monitor
 * and a fresh NullStateHolder, and submits it to the refresh thread.
 */
package talvatra;

public final class DelegatingListener implements TaskList {
  private final RefreshThread target;

  public DelegatingListener(RefreshThread target) {
    this.target = target;
  }

  public void onItemSelected(final OperationTask2 task) {
    target.submit(new OperationTaskRunnable(task, NullProgressMonitor.getInstance(), new NullStateHolder()));
  }
}
