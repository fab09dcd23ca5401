package talvatra;

/**
 * Runs each chained task in the background through the executor, reporting no progress.
 */
public final class DelegatingListener implements TaskList {
  private final TaskExecutor target;

  public DelegatingListener(TaskExecutor target) {
    this.target = target;
  }

  public void onEvent(final ChainedTask task) {
    target.submit(new BackgroundTask2(task, Progress.none(), new ListenerCallback(this)));
  }
}
