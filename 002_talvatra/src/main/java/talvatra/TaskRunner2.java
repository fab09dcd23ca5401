package talvatra;

/**
 * Each task is run by a new executor.
 */
class TaskRunner2 implements TaskList {
  final TaskHost owner;

  TaskRunner2(TaskHost host) {
    owner = host;
  }

  public void execute(TaskEntry task) {
    new TaskExecutor().run(new StartTask(this, task));
  }
}
