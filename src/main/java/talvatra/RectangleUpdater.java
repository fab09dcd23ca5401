/*
 * Runnable that, when run, asks the tree panel to scroll the stored rectangle into view.
 */
package talvatra;

import java.awt.Rectangle;

class RectangleUpdater implements Runnable {

  final Rectangle bounds;
  final TreePanel3 target;

  RectangleUpdater(final TreePanel3 target, final Rectangle bounds) {
    this.target = target;
    this.bounds = bounds;
  }

  public void run() {
    target.scrollToVisible(bounds);
  }
}
