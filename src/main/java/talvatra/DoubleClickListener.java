package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Helper class that provides a generic double-click support on a given {@link ResizableTable}.
 */
public class DoubleClickListener extends MouseAdapter {
  private final ActionListener listener;
  private final ResizableTable component;

  /**
   * Both a double-click and pressing Enter while the table has focus notify the listener.
   */
  public static void install(ResizableTable table, ActionListener listener) {
    addDoubleClickListener(table, listener);
    table.registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
  }

  public static void addDoubleClickListener(ResizableTable table, ActionListener listener) {
    table.addMouseListener(new DoubleClickListener(table, listener));
  }

  /**
   * Creates a new DoubleClickListener that notifies the given listener when the given {@link ResizableTable} is
   * double-clicked.
   *
   * @param component the component to return as the source of the ActionEvent.
   * @param listener the listener to notify if the double-click is detected.
   */
  private DoubleClickListener(ResizableTable component, ActionListener listener) {
    Guard.requireNonNull(listener);
    Guard.requireNonNull(component);

    this.listener = listener;
    this.component = component;
  }

  public void mouseClicked(MouseEvent evt) {
    // Only a double click of the left button counts.
    if (!SwingUtils.isDoubleLeftClick(evt)) {
      return;
    }
    // The table is given as the source and the mouse modifiers are passed along.
    this.listener.actionPerformed(new ActionEvent(this.component, ActionEvent.ACTION_PERFORMED, "doubleClicked", evt.getModifiers()));
  }
}
