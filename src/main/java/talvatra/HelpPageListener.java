package talvatra;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JViewport;

/**
 * Once a help page is loaded, scrolls to the position stored for it (the top for a new page).
 */
final class HelpPageListener implements PropertyChangeListener {
  private final HelpNavigator navigator;

  HelpPageListener(HelpNavigator navigator) {
    this.navigator = navigator;
  }

  public void propertyChange(PropertyChangeEvent event) {
    Point position = HelpNavigator.scrollOf(navigator);
    HelpNavigator.setScrollOf(navigator, null);
    JViewport viewport = HelpNavigator.viewportOf(navigator);
    if (viewport != null) {
      viewport.setViewPosition(position != null ? position : new Point(0, 0));
    }
  }
}
