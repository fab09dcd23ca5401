package talvatra;

/**
 * Runs a task in the background, on a daemon thread of its own.
 */
final class TaskExecutor {
  void run(Runnable task) {
    Thread thread = new Thread(task, "TaskExecutor");
    thread.setDaemon(true);
    thread.start();
  }
}
