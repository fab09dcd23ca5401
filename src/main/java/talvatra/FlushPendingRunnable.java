/*
 * Runnable whose run forwards to the runner's flushPending call.
 */
package talvatra;

class FlushPendingRunnable implements Runnable {
  final CommandRunner container;
  
  FlushPendingRunnable(CommandRunner container) {
    this.container = container;
  }
  
  public void run() {
    container.flushPending();
  }
}
