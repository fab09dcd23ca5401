package talvatra;

/**
 * A revision panel controller's task as it is posted on the event bus: runs the task when the
 * queue gets to it.
 */
final class TaskRunnable implements OperationTask2 {
  private final OperationTask2 task;

  TaskRunnable(RevisionPanelController controller, OperationTask2 task) {
    this.task = Guard.requireNonNull(task);
  }

  public void execute(DoubleValueListener observer, CancelToken cancelToken) throws ValidationException {
    task.execute(observer, cancelToken);
  }
}
