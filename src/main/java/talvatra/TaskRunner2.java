package talvatra;

/**
 * Each task is run by a new executor.
 */
class TaskRunner2 implements TaskList {
  final ThrottledActionListener owner;

  TaskRunner2(ThrottledActionListener host) {
    owner = host;
  }

  public void onItemSelected(OperationTask2 task) {
    new TaskExecutor().run(new StartTask(this, task));
  }
}
