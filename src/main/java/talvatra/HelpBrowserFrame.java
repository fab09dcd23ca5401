/*
 * Frame hosting a help browser that saves its bounds when hidden and, when shown, restores the
 * stored bounds kept within the screen.
 */
package talvatra;

import java.awt.Rectangle;

import javax.swing.JFrame;

class HelpBrowserFrame extends JFrame {
  private final WindowBounds boundsStore;

  public HelpBrowserFrame(HelpBrowser browser, WindowBounds boundsStore) {
    this.boundsStore = boundsStore;

    setContentPane(browser.getContent());
    pack();

    addWindowListener(new WindowOpenListener(this, browser));
  }

  public void setVisible(boolean visible) {
    if (!visible) {
      boundsStore.setBounds(getBounds());
    } else {
      Rectangle rectangle = boundsStore.getBoundsWithinScreen();
      // With no stored bounds, the size packed in the constructor is kept.
      if (rectangle != null) {
        setBounds(rectangle);
      }
    }

    super.setVisible(visible);
  }
}
