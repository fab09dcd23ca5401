package talvatra;

/**
 * Deferred call that dispatches one change event for a node.
 */
class RunnableTask implements Runnable {
  final StatusNode node;
  final ChangeEntry2 event;
  final ChangeDispatcher handler;

  RunnableTask(ChangeDispatcher handler, StatusNode node, ChangeEntry2 event) {
    this.handler = handler;
    this.node = node;
    this.event = event;
  }

  public void run() {
    ChangeDispatcher.dispatch(handler, node, event);
  }
}
