/*
 * Repaints the given browser panel's component on every action event it receives.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepaintActionListener implements ActionListener {

  final BrowserPanel panel;

  RepaintActionListener(final BrowserPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent e) {
    RepaintActionListener.this.panel.getComponent().repaint();
  }
}
