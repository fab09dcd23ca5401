/*
 * Stores a window's bounds and a state bitmask, and writes and reads them as five integers through
 * visitFile and visitDirectory. Integer.MIN_VALUE marks the bounds unset; getBounds2 then returns
 * null, and it does the same for a negative width or height. getBoundsWithinScreen compares the
 * stored bounds with the current screens and clears them when they no longer fit. Field access is
 * synchronized on the instance.
 */
package talvatra;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public class WindowBounds implements Handler2 {
  private int x = Integer.MIN_VALUE;
  private int y = Integer.MIN_VALUE;
  private int width = Integer.MIN_VALUE;
  private int height = Integer.MIN_VALUE;
  private int state = 0;

  public Rectangle getBoundsWithinScreen() {
    final GraphicsEnvironment localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Rectangle maximumWindowBounds = localGraphicsEnvironment.getMaximumWindowBounds();
    // The screen extent is the farthest right and bottom edge among the maximum window bounds and
    // every screen device; two 1920-wide screens side by side give right = 3840. It is computed
    // before the lock is taken.
    int right = maximumWindowBounds.x + maximumWindowBounds.width;
    int bottom = maximumWindowBounds.y + maximumWindowBounds.height;
    GraphicsDevice[] screenDevices = localGraphicsEnvironment.getScreenDevices();
    for (int index = 0, devicesLength = screenDevices.length; index < devicesLength; index++) {
      GraphicsDevice device = screenDevices[index];
      Rectangle bounds = device.getDefaultConfiguration().getBounds();
      right = Math.max(right, bounds.x + bounds.width);
      bottom = Math.max(bottom, bounds.y + bounds.height);
    }
    synchronized (this) {
      Rectangle rectangle = getBounds2();
      if (rectangle == null)
        return null;
      // Stored bounds are cleared for later calls too when their origin lies past that extent, or
      // when they are wider or taller than the maximum window bounds. An origin left of or above
      // the screens is kept.
      if (rectangle.x > right || rectangle.y > bottom || rectangle.getWidth() > maximumWindowBounds.getWidth() || rectangle.getHeight() > maximumWindowBounds.getHeight()) {
        setBounds((Rectangle)null);
        return null;
      } else {
        return rectangle;
      }
    }
  }

  public synchronized Rectangle getBounds2() {
    return x == Integer.MIN_VALUE || y == Integer.MIN_VALUE || width < 0 || height < 0 ? null : new Rectangle(x, y, width, height);
  }

  public synchronized void setBounds(Rectangle rectangle) {
    if (rectangle != null) {
      x = rectangle.x;
      y = rectangle.y;
      width = rectangle.width;
      height = rectangle.height;
    } else {
      x = Integer.MIN_VALUE;
      y = Integer.MIN_VALUE;
      width = Integer.MIN_VALUE;
      height = Integer.MIN_VALUE;
    }
  }

  public synchronized int getState() {
    // Only bits 2 and 4 are returned, so a stored 7 reads as 6, while visitFile writes the full
    // value.
    return state & (2 | 4);
  }

  public synchronized void setState(int state) {
    this.state = state;
  }

  public synchronized void visitFile(KeymapWriter writer) {
    writer.writeInt("x", this.x);
    writer.writeInt("y", this.y);
    writer.writeInt("width", this.width);
    writer.writeInt("height", this.height);
    writer.writeInt("maximized", this.state);
  }

  public synchronized void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
    // Each missing key keeps the field's current value, since that value is the default passed to
    // readInt.
    x = reader.readInt("x", x);
    y = reader.readInt("y", y);
    width = reader.readInt("width", width);
    height = reader.readInt("height", height);
    state = reader.readInt("maximized", state);
  }
}
