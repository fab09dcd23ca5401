package talvatra;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Lets a label that shows one HTML link act as that link: the hand cursor is shown over it and a
 * click tells the listener that the link was activated.
 */
final class HyperlinkLabelHandler extends MouseAdapter {
  private final JLabel label;
  private final HyperlinkListener listener;

  public static void install(JLabel label, HyperlinkListener listener) {
    label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    label.addMouseListener(new HyperlinkLabelHandler(label, listener));
  }

  private HyperlinkLabelHandler(JLabel label, HyperlinkListener listener) {
    this.label = label;
    this.listener = listener;
  }

  public void mouseClicked(MouseEvent e) {
    listener.hyperlinkUpdate(new HyperlinkEvent(label, HyperlinkEvent.EventType.ACTIVATED, null));
  }
}
