package talvatra;

/**
 * Where a revision panel controller hands its work: onItemSelected queues a task, and
 * getSelection gives the model listener that runs a task with its own monitor.
 */
public interface EventBus extends TaskList {
  ModelListener getSelection();
}
