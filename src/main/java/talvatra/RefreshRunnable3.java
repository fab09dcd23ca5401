package talvatra;

/**
 * Makes flushPending usable wherever a Runnable is expected.
 */
class RefreshRunnable3 implements Runnable {
  final CommandRunner container;
  
  RefreshRunnable3(CommandRunner container) {
    this.container = container;
  }
  
  public void run() {
    container.flushPending();
  }
}
