/*
 * Calls BaseFrame.runPersist for its frame whenever the window opens, closes or is activated. All
 * other window events are ignored.
 */
package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowStateListener extends WindowAdapter {

  final BaseFrame frame;

  WindowStateListener(final BaseFrame frame) {
    super();
    this.frame = frame;
  }

  public void windowOpened(final WindowEvent _e) {
    BaseFrame.runPersist(frame);
  }

  public void windowClosed(final WindowEvent _e) {
    BaseFrame.runPersist(frame);
  }

  public void windowActivated(final WindowEvent _e) {
    BaseFrame.runPersist(frame);
  }
}
