/*
 * Square button that runs its ConfirmableAction on a mouse click. A press while enabled is
 * recorded, and a release inside the bounds then posts the action through invokeLater with
 * DeferredClickRunnable. It never takes focus and shows the default cursor while enabled. Normal
 * JButton mouse handling still runs after the click check.
 */
package talvatra;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class RolloverButton extends JButton {

  private ConfirmableAction action;
  /**
   * Set by a press while enabled; a release fires the action only once this is non-null.
   */
  private Point pressPoint;

  public RolloverButton() {
    setFocusable(false);
    setRequestFocusEnabled(false);

    setRolloverEnabled(true);

    // Lets processMouseEvent receive mouse events even when no mouse listener is attached.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  public Dimension getMinimumSize() {
    return SwingUtils.makeSquare(super.getMinimumSize());
  }

  public Dimension getPreferredSize() {
    return SwingUtils.makeSquare(super.getPreferredSize());
  }

  /**
   * While enabled the default cursor is always shown, whatever cursor was set; disabled buttons
   * fall back to the inherited cursor.
   */
  public Cursor getCursor() {
    if (!isEnabled()) {
      return super.getCursor();
    }

    return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
  }

  protected synchronized void processMouseEvent(MouseEvent event) {
    // mouse released inside will perform action
    switch (event.getID()) {
      case MouseEvent.MOUSE_PRESSED:
        if (isEnabled()) {
          pressPoint = event.getPoint();
        }
        break;
      case MouseEvent.MOUSE_RELEASED:
        // Bounds are in component coordinates, the same space as the event point.
        Rectangle rect = new Rectangle(getSize());
        if (isEnabled() && rect.contains(event.getPoint())) {
          // inside
          if (pressPoint != null) {
            fireAction(event);
          }
        }
        break;
    }

    super.processMouseEvent(event);
  }

  public Point getToolTipLocation(MouseEvent event) {
    // The tooltip sits centred below the button, 8 pixels under its bottom edge.
    return new Point(getWidth() / 2, getHeight() + 8);
  }

  public ConfirmableAction getClickAction() {
    return action;
  }

  public void setClickAction(ConfirmableAction newAction) {
    this.action = newAction;
  }

  private void fireAction(MouseEvent event) {
    if (action != null) {
      ActionEvent actionEvent = new ActionEvent(
          event.getSource(), ActionEvent.ACTION_PERFORMED, "mouse clicked", event.getModifiers());

      // The action runs later on the event thread with an ActionEvent whose command is "mouse
      // clicked" and whose modifiers come from the mouse event.
      SwingUtilities.invokeLater(new DeferredClickRunnable(this, actionEvent));
    }
  }

  /**
   * Static read of the action field, taking the button explicitly.
   */
  static ConfirmableAction actionOf(RolloverButton button) {
    return button.action;
  }
}
