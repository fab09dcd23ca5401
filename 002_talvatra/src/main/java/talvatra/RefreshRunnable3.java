package talvatra;

/**
 * Makes flushPending usable wherever a Runnable is expected.
 */
class RefreshRunnable3 implements Runnable {
  final ViewContainer container;
  
  RefreshRunnable3(ViewContainer container) {
    this.container = container;
  }
  
  public void run() {
    container.flushPending();
  }
}
