package talvatra;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Scroll pane whose scroll bars take no input focus.
 */
public class NoFocusScrollPane extends JScrollPane {

  public static NoFocusScrollPane create(Component view, Dimension size) {
    NoFocusScrollPane pane = new NoFocusScrollPane(view);
    SwingUtils.setPreferredSizeKeepingMinimum(pane, size);
    return pane;
  }

  public NoFocusScrollPane(Component view) {
    super(view);
    getHorizontalScrollBar().setFocusable(false);
    getVerticalScrollBar().setFocusable(false);
  }

  /**
   * The popup menu for the view; subclasses that know their view provide one.
   */
  public JPopupMenu getPopupMenu() {
    return null;
  }
}
