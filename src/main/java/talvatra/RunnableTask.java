/*
 * Captures a handler, node and event, then calls IgnorePropertyHandler.applyIgnorePatternFrom with
 * them when run.
 */
package talvatra;

class RunnableTask implements Runnable {
  final LineList node;
  final ChangeEntry2 event;
  final IgnorePropertyHandler handler;

  RunnableTask(IgnorePropertyHandler handler, LineList node, ChangeEntry2 event) {
    this.handler = handler;
    this.node = node;
    this.event = event;
  }

  public void run() {
    IgnorePropertyHandler.applyIgnorePatternFrom(handler, node, event);
  }
}
