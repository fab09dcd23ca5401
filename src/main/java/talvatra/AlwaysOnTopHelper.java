package talvatra;

import java.awt.Window;

/**
 * Brings a window that has just been shown in front of other applications' windows: it is made
 * always-on-top for a moment and released again, unless it already stays on top.
 */
final class AlwaysOnTopHelper {

  private AlwaysOnTopHelper() {
  }

  public static void flashWindow(Window window) {
    if (window.isAlwaysOnTop()) {
      return;
    }
    window.setAlwaysOnTop(true);
    window.setAlwaysOnTop(false);
  }
}
