/*
 * Repaints the given browser panel's component when run.
 */
package talvatra;

class RepaintRunnable implements Runnable {

  final BrowserPanel panel;

  RepaintRunnable(final BrowserPanel panel) {
    this.panel = panel;
  }

  public void run() {
    RepaintRunnable.this.panel.getComponent().repaint();
  }
}
