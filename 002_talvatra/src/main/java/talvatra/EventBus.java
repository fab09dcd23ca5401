package talvatra;

/**
 * Where a revision panel controller hands its work: post queues a task on the window's command
 * queue, and getExecutor gives that queue for a task run with its own monitor.
 */
public interface EventBus {
  void post(OperationTask2 event);

  CommandQueueController getExecutor();
}
