/*
 * Task list that runs each selected operation task on a new TaskExecutor, wrapped in a StartTask
 * together with this starter.
 */
package talvatra;

class TaskExecutorStarter implements TaskList {
  final ThrottledActionListener owner;

  TaskExecutorStarter(ThrottledActionListener host) {
    owner = host;
  }

  public void onItemSelected(OperationTask2 task) {
    new TaskExecutor().run(new StartTask(this, task));
  }
}
