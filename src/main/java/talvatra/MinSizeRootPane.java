/*
 * Keeps the root pane at or above its minimum size by growing its window whenever a bounds request
 * would make the pane smaller. setBounds compares the requested size with getMinimumSize and adds
 * each shortfall to the window's current size. It then lays out the pane at the raised size.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JRootPane;

/**
 * A root pane which enlarges its window so that the pane never gets smaller than its minimum size.
 */
final class MinSizeRootPane extends JRootPane {
  private final static Logger2 LOG = LoggerFactory2.getLogger("q.rootPane");

  private final Window window;


  public MinSizeRootPane(Window window) {
    this.window = Guard.requireNonNull(window);
  }


  /**
   * Example: with a minimum of 400x300, a request of 350x320 and a window of 380x360, only the
   * width is 50 short, so the window becomes 430x360 and the pane gets 400x320.
   */
  public void setBounds(int x, int y, int width, int height) {
    Dimension minimumSize = getMinimumSize();

    if (LOG.isDebugEnabled()) {
      LOG.debug("target: " + width + "x" + height);
      LOG.debug("minSize: " + minimumSize);
    }

    if (width < minimumSize.width || height < minimumSize.height) {
      Dimension size = window.getSize();

      if (LOG.isDebugEnabled()) {
        LOG.debug("current: " + size);
      }

      if (width < minimumSize.width) {
        size.width += minimumSize.width - width;
        width = minimumSize.width;
      }

      if (height < minimumSize.height) {
        size.height += minimumSize.height - height;
        height = minimumSize.height;
      }

      if (LOG.isDebugEnabled()) {
        LOG.debug("resize to: " + size);
      }

      window.setSize(size);
    }

    // Reached on every call, with width and height raised to at least the minimum.
    super.setBounds(x, y, width, height);
  }

}
