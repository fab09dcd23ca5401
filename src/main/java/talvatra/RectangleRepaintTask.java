/*
 * Runnable that asks the tree behind the given PaintedSelection to repaint only the stored
 * rectangle.
 */
package talvatra;

import java.awt.Rectangle;

class RectangleRepaintTask implements Runnable {
  final Rectangle bounds;

  final PaintedSelection _frame;

  RectangleRepaintTask(PaintedSelection view, Rectangle bounds) {
    this._frame = view;
    this.bounds = bounds;
  }

  public void run() {
    PaintedSelection.treeOf(this._frame).repaint(this.bounds);
  }
}
