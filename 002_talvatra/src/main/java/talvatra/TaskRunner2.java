package talvatra;

/**
 * Each task is run by a new executor.
 */
class TaskRunner2 implements TaskList {
  final ThrottledActionListener owner;

  TaskRunner2(ThrottledActionListener host) {
    owner = host;
  }

  public void execute(StartableTask task) {
    new TaskExecutor().run(new StartTask(this, task));
  }
}
