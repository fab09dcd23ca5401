/*
 * Static helpers for popup menus. They add action items, show a menu just below a component, and
 * decide whether a mouse or key event on an enabled component should open a context menu.
 * isPopupClick combines the platform-specific test in isPopupEvent with a bounds check against the
 * component's size.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public final class MouseHelper {
  private static final Logger2 menuSettings = LoggerFactory2.lookupService("q.ui.menu");

  private MouseHelper() {
  }

  public static void addItem(JPopupMenu menu, ConfirmableAction item) {
    menu.add(ActionComponentFactory2.createMenuItem(item));
  }

  public static void showBelow(JComponent component, JPopupMenu menu) {
    Guard.requireNonNull(component);
    Guard.requireNonNull(menu);
    Container container = component.getParent();
    // The component's bottom-left corner is converted into the parent's coordinates, where the
    // menu is shown. A component at (10,20) with height 24 gives (10,44).
    Point point = SwingUtilities.convertPoint(component, new Point(0, component.getSize().height), container);
    menu.show(container, point.x, point.y);
  }

  private static boolean isPopupEvent(MouseEvent e) {
    int id = e.getID();
    // The parameter string is built only when trace logging is on.
    if (menuSettings.isTraceEnabled()) {
      menuSettings.trace(e.paramString());
    }

    if (Platform.isMacRuntime()) {
      // On macOS the popup shows on mouse press, either for a control-click or the
      // right button.
      if (id != MouseEvent.MOUSE_PRESSED) {
        return false;
      } else if (SwingUtilities.isLeftMouseButton(e)) {
        return hasModifiers(e, InputEvent.CTRL_MASK);
      } else {
        return SwingUtilities.isRightMouseButton(e);
      }
    } else {
      // Elsewhere only a right-button release counts.
      return id == MouseEvent.MOUSE_RELEASED && SwingUtilities.isRightMouseButton(e);
    }
  }

  private static boolean hasModifiers(MouseEvent event, int mask) {
    // Every bit of mask must be set: Ctrl alone matches CTRL_MASK, and Ctrl+Shift does too.
    return (event.getModifiers() & mask) == mask;
  }

  public static boolean isPopupClick(JComponent component, MouseEvent event) {
    if (!component.isEnabled()) {
      return false;
    }

    if (!isPopupEvent(event)) {
      return false;
    }

    // The bounds start at (0,0), so the event point must be in this component's own coordinates.
    // For a 100x20 component, (50,25) falls outside, and the right and bottom edges count as
    // outside.
    return new Rectangle(component.getSize()).contains(event.getPoint());
  }

  public static boolean isMenuKey(JComponent component, KeyEvent e) {
    if (!JavaVersion.isJava15()) {
      return false;
    }
    if (!component.isEnabled()) {
      return false;
    }

    // The context-menu key code is available only from Java 1.5.
    return e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU;
  }

  public static MouseEvent withId(Component c, MouseEvent event, int eventId) {
    // Copies the time and position onto a new event for c with the given id. The modifiers are
    // fixed to 16, the click count to 1 and the popup trigger to false, so the original modifiers
    // and click count are dropped.
    return new MouseEvent(c, eventId, event.getWhen(), 16, event.getX(), event.getY(), 1, false);
  }
}
