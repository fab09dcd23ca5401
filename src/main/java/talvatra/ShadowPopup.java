package talvatra;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;

import javax.swing.JComponent;
import javax.swing.Popup;

/**
 * Wraps a popup so that its shadow border can show what lies behind it: before the popup is shown,
 * the screen under its bottom and right edges is captured and kept as client properties of the
 * contents.
 */
final class ShadowPopup extends Popup {
  static final String FIRST_MARKER = "talvatra.shadowPopup.bottom";
  static final String SECOND_MARKER = "talvatra.shadowPopup.right";

  private final Component contents;
  private final int x;
  private final int y;
  private final Popup delegate;

  static Popup create(Component contents, Component owner, int x, int y, Popup delegate) {
    return new ShadowPopup(contents, x, y, delegate);
  }

  private ShadowPopup(Component contents, int x, int y, Popup delegate) {
    this.contents = contents;
    this.x = x;
    this.y = y;
    this.delegate = delegate;
  }

  public void show() {
    if (contents instanceof JComponent) {
      capture((JComponent) contents);
    }
    delegate.show();
  }

  public void hide() {
    if (contents instanceof JComponent) {
      ((JComponent) contents).putClientProperty(FIRST_MARKER, null);
      ((JComponent) contents).putClientProperty(SECOND_MARKER, null);
    }
    delegate.hide();
  }

  private void capture(JComponent component) {
    Dimension size = component.getPreferredSize();
    if (size.width < 5 || size.height < 5) {
      return;
    }
    try {
      Robot robot = new Robot();
      component.putClientProperty(FIRST_MARKER, robot.createScreenCapture(new Rectangle(x, y + size.height - 5, size.width, 5)));
      component.putClientProperty(SECOND_MARKER, robot.createScreenCapture(new Rectangle(x + size.width - 5, y, 5, size.height)));
    } catch (AWTException e) {
      // Without screen access the shadow is drawn over an empty background.
    } catch (SecurityException e) {
      // Likewise.
    }
  }
}
