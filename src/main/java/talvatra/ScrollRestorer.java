/*
 * Captures a table's visible row objects and whether it was scrolled to the top at construction;
 * run later scrolls either back to the top or to those saved rows.
 */
package talvatra;

import java.awt.Rectangle;
import java.util.Collection;

public final class ScrollRestorer implements Callback2 {

  private final ResizableTable view;
  private final Collection savedState;
  private final boolean wasAtTop;

  public ScrollRestorer(ResizableTable view) {
    Guard.requireNonNull(view);
    this.view = view;
    this.savedState = Selections.getVisibleRowObjects(view);
    final Rectangle visibleRect = view.getVisibleRect();
    this.wasAtTop = visibleRect.getBounds().y == 0;
  }

  public void run() {
    if (wasAtTop) {
      final Rectangle newRect = this.view.getVisibleRect();
      newRect.y = 0;
      newRect.height = 1;
      this.view.scrollRectToVisible(newRect);
    } else {
      Selections.scrollToObjects(view, savedState);
    }
  }
}
