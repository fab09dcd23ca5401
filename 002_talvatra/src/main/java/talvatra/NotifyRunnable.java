package talvatra;

import java.util.List;

class NotifyRunnable implements Runnable {
  final ResourceEntry event;
  final ResourceEventSource owner;

  NotifyRunnable(ResourceEventSource owner, ResourceEntry event) {
    this.owner = owner;
    this.event = event;
  }

  public void run() {
    // Calls the handlers in list order on the thread that runs this runnable.
    for(final ResultHandler4 eventHandler4 : (List<ResultHandler4>) ResourceEventSource.getHandlers(owner)) {
      eventHandler4.handle(event);
    }
  }
}
