/*
 * Scrolls a table back to its top: the visible rectangle is captured at construction, and run
 * moves it to y 0 with height 1 and asks the table to show it.
 */
package talvatra;

import java.awt.Rectangle;

public final class ScrollToTopHelper implements Callback2
{
  private final ResizableTable component;
  private final Rectangle visibleRect;

  public ScrollToTopHelper(final ResizableTable component)
  {
    Guard.requireNonNull(component);

    this.component = component;

    this.visibleRect = component.getVisibleRect();
  }

  public void run()
  {
    this.visibleRect.y = 0;
    this.visibleRect.height = 1;

    this.component.scrollRectToVisible(this.visibleRect);
  }
}
