/*
 * Singleton that records which window is active and reports it to PropertyChangeListeners under
 * the property "activatedWindow". Activation and deactivation calls only store the window and
 * start a single-shot 500 ms timer. The event is built later in fireActiveWindowChanged, which
 * reload calls, using whatever window is active at that moment. The old value is the window
 * reported by the previous event, not by the previous activation call.
 */
package talvatra;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

public class ReloadHandler {
  private static final Logger2 log = LoggerFactory2.lookupService("q.activationManager");
  private static final ReloadHandler instance = new ReloadHandler();
  private final List listeners = new ArrayList();
  /**
   * Made non-repeating in the constructor, so each start leads to at most one firing rather than a
   * steady stream.
   */
  private final Timer notifyTimer = new Timer(500, new ReloadActionListener(this));
  private Window previousWindow;
  private Window activeWindow;

  public static ReloadHandler getInstance() {
    return instance;
  }

  private ReloadHandler() {
    notifyTimer.setRepeats(false);
  }

  public void addListener(PropertyChangeListener listener) {
    Guard.requireNonNull(listener);
    listeners.add(listener);
  }

  public void removeListener(PropertyChangeListener listener) {
    Guard.requireNonNull(listener);
    listeners.remove(listener);
  }

  synchronized void windowActivated(Window window) {
    if (log.isTraceEnabled()) log.trace(new StringBuffer().append("Window ").append(DebugDump.dump(window)).append(" activated").toString());
    setActiveWindow(window);
  }

  synchronized void windowDeactivated(Window window) {
    if (log.isTraceEnabled()) log.trace(new StringBuffer().append("Window ").append(DebugDump.dump(window)).append(" deactivated").toString());
    // A deactivation from a window other than the current one is ignored. A late deactivate from
    // the previous window therefore cannot clear a newly activated one.
    if (window == activeWindow) {
      setActiveWindow(null);
    }
  }

  private void setActiveWindow(Window window) {
    this.activeWindow = window;
    notifyTimer.start();
  }

  private void fireActiveWindowChanged() {
    // previousWindow advances before listeners run. The event goes to listeners directly, so it is
    // delivered even when the old and new windows are the same.
    PropertyChangeEvent event = new PropertyChangeEvent(this, "activatedWindow", previousWindow, activeWindow);
    previousWindow = activeWindow;

    if (listeners.isEmpty()) return;
    for (PropertyChangeListener listener : (List<PropertyChangeListener>)listeners) {
      listener.propertyChange(event);
    }
  }

  /**
   * Static entry point to the private firing method, with the handler passed explicitly.
   */
  static void reload(ReloadHandler handler) {
    handler.fireActiveWindowChanged();
  }
}
