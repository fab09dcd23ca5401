/*
 * Base frame that keeps its bounds and maximized state in a WindowBounds object and places extra
 * windows in free space. restoreBounds attaches the settings once and registers the frame in a
 * static map from settings to open frames. Move, resize and state events then write back into
 * those settings, and closing unregisters the frame. The default close operation does nothing, so
 * closing goes through processWindowEvent: doClose decides and may cancel, and dispose runs
 * onDisposed at most once. Subclasses hook in through onFirstShow, onOpened, onActivated, onClosed
 * and onDisposed.
 */
package talvatra;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class PersistentFrame extends JFrame {
  private static final Logger2 log = LoggerFactory2.getLogger("q.frame");
  /**
   * Maps each WindowBounds to the set of frames sharing it. It tells whether a frame is the first
   * with its settings, and it supplies the rectangles used to find free positions.
   */
  private static final Map openWindows = MapFactory.create();

  // The action to close the frame
  public static final ActionId closeAction = ActionId.of("file-close");

  // Key-stroke for closing a window
  public static final KeyStroke closeKeyStroke = Platform.isMac() ?
                                                 KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.META_MASK) : null;

  /**
   * initialized guards onFirstShow. wasOpened makes a closing request act only after the window
   * has opened. disposing blocks show and a second onDisposed.
   */
  private boolean initialized;
  private boolean wasOpened;
  private WindowBounds windowState;
  private boolean disposing;


  /**
   * Registers the standard frame actions.
   */
  public static void registerActions(DefaultKeymap keymap) {
    keymap.addAction(
        closeAction, closeKeyStroke, Messages.getClose(), "Close this window.",
        true, new Object[0]
    );
  }

  public PersistentFrame() {
    // Installs the shadow popup factory outside debug mode only.
    if (DebugDump.isNotDebugMode()) {
      ShadowPopupFactory.install();
    }
    // These masks make the process*Event overrides below receive events even when no listeners are
    // registered.
    enableEvents(AWTEvent.WINDOW_STATE_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK);
    // Closing never hides or disposes the frame by itself; processWindowEvent and doClose handle
    // it.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
  }

  public String toString() {
    return getTitle() + " (" + getClass().getName() + ")";
  }


  protected JRootPane createRootPane() {
    return new MinSizeRootPane(this);
  }


  public final void show() {
    // Showing a frame once dispose has begun fails the guard.
    Guard.checkCondition(!disposing);

    super.show();
  }


  public final void setDefaultCloseOperation(int operation) {
    super.setDefaultCloseOperation(operation);
  }

  protected void processComponentEvent(ComponentEvent eventObject) {
    // Bounds are recorded only after restoreBounds has attached settings and while the frame isn't
    // maximized, so a maximized size never replaces the normal bounds.
    if (windowState != null && (getExtendedState() & Frame.MAXIMIZED_BOTH) == 0) {
      switch (eventObject.getID()) {
        case ComponentEvent.COMPONENT_MOVED:
          windowState.setBounds(getBounds());
          break;

        case ComponentEvent.COMPONENT_RESIZED:
          // On macOS a resize also resets the saved state to normal.
          if (Platform.isMac()) {
            windowState.setState(Frame.NORMAL);
          }
          windowState.setBounds(getBounds());
          break;
      }
    }

    super.processComponentEvent(eventObject);
  }

  protected void processWindowStateEvent(WindowEvent event) {
    if (windowState != null) {
      switch (event.getID()) {
        case WindowEvent.WINDOW_STATE_CHANGED:
          // Only the maximized bits are stored; an iconified state is masked out.
          windowState.setState(getExtendedState() & Frame.MAXIMIZED_BOTH);
          break;
      }
    }

    super.processWindowStateEvent(event);
  }

  // -- Window events
  protected void processWindowEvent(WindowEvent windowEvent) {
    switch (windowEvent.getID()) {
      case WindowEvent.WINDOW_ACTIVATED:
        ReloadHandler.getInstance().windowActivated(this);
        onActivated();
        break;

      case WindowEvent.WINDOW_OPENED:
        onOpened();
        wasOpened = true;
        break;

      case WindowEvent.WINDOW_CLOSING:
        try {
          // Closing a window that never opened skips doClose. A CancelException returns before
          // super, so listeners never see the closing event and wasOpened stays set.
          if (wasOpened) {
            doClose();
          }

          wasOpened = false;
        } catch (CancelException cancelledEx) {
          return;
        }
        break;

      case WindowEvent.WINDOW_CLOSED:
        onClosed();
        break;

      case WindowEvent.WINDOW_DEACTIVATED:
        ReloadHandler.getInstance().windowDeactivated(this);
        break;
    }

    super.processWindowEvent(windowEvent);
  }

  public final void dispose() {
    try {
      // super.dispose runs on every call, and an IllegalStateException from it is ignored; the
      // flag below guards only onDisposed.
      super.dispose();
    } catch (IllegalStateException ex) {
      /* ignored */
    }

    // The synchronized check makes onDisposed run once, even for repeated calls or calls from two
    // threads.
    synchronized (this) {
      if (disposing) {
        return;
      }

      disposing = true;
    }

    onDisposed();
  }

  public final void setWindowModified(boolean modified) {
    getRootPane().putClientProperty("windowModified", modified);
  }


  public final ConfirmableAction getCloseAction() {
    return new FrameCloseAction(this);
  }


  public final void initializeOnce() {
    if (initialized) {
      return;
    }

    // Runs on the first call only; callers decide when that call happens.
    onFirstShow();

    initialized = true;
  }

  public void restoreBounds(WindowBounds frameSettings, Rectangle defaultBounds) {
    Guard.requireNonNull(frameSettings);
    Guard.requireNonNull(defaultBounds);
    // May be called only while no settings are attached, that is, once per registration.
    Guard.checkCondition(windowState == null);

    windowState = frameSettings;

    // Registering before placement lets the primary test see the frames already open with the same
    // settings.
    boolean primary = register(frameSettings);

    Rectangle initialBounds = frameSettings.getBoundsWithinScreen();
    // With no usable saved bounds, the defaults are used and also written into the settings.
    if (initialBounds == null) {
      // Non-existing settings
      initialBounds = defaultBounds;
      frameSettings.setBounds(defaultBounds);
    }

    initialBounds = SwingUtils.clipToScreen(initialBounds);

    // A further frame with the same settings moves to a free spot instead of covering the first.
    if (!primary) {
      initialBounds.setLocation(findFreePosition(initialBounds));
    }

    setBounds(initialBounds);

    int state = frameSettings.getState();
    // The extended state is applied after setBounds; a normal state leaves the frame as placed.
    if (state != Frame.NORMAL) {
      setExtendedState(state);
    }
  }

  public void requestClose() {
    // Takes the same path as a user's close, including the wasOpened check and cancellation.
    processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }


  protected void onDisposed() {
  }

  protected void onFirstShow() {
  }

  protected void onOpened() {
    log.debug("opening " + this);
  }

  protected void doClose() throws CancelException {
    // The default close just disposes; overrides may throw CancelException to keep the window
    // open.
    dispose();
  }

  protected void onActivated() {
    log.debug("activated " + this);
  }

  protected void onClosed() {
    log.debug("closed " + this);
    // An override that skips super leaves the frame in openWindows.
    unregister();
  }

  protected final void applySize(Dimension size) {
    // Does nothing unless JavaVersion.isJava16 returns true; any reflection failure becomes an
    // UnexpectedStateException.
    if (!JavaVersion.isJava16()) return;

    // Calls setMinimumSize and setPreferredSize reflectively
    try {
      getClass().getMethod("setMinimumSize", new Class[]{Dimension.class}).invoke(this, size);
      getClass().getMethod("setPreferredSize", new Class[]{Dimension.class}).invoke(this, size);
    } catch (NoSuchMethodException ex) {
      throw new UnexpectedStateException(ex);
    } catch (IllegalAccessException ex) {
      throw new UnexpectedStateException(ex);
    } catch (InvocationTargetException ex) {
      throw new UnexpectedStateException(ex);
    }
  }

  private Point findFreePosition(Rectangle initialBounds) {
    Rectangle screenBounds = SwingUtils.findScreenBounds(initialBounds.getLocation());
    PlacementFinder finder = new PlacementFinder(screenBounds);

    // Collects the bounds of every registered frame except this one and maximized ones, across all
    // settings, and lets the finder choose a position for this frame's size.
    for (Object o : openWindows.keySet()) {
      WindowBounds otherFrameSettings = (WindowBounds) o;
      for (Object o1 : ((Set) openWindows.get(otherFrameSettings))) {
        PersistentFrame frame = (PersistentFrame) o1;

        if (frame == this || (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0) {
          continue;
        }

        finder.addRectangle(frame.getBounds());
      }
    }

    return finder.findPosition(initialBounds.getSize());
  }

  private boolean register(WindowBounds frameSettings) {
    Set instances = (Set) openWindows.get(frameSettings);
    if (instances == null) {
      instances = new CustomHashSet(EqualityStrategy.NULL_SAFE);
      openWindows.put(frameSettings, instances);
    }

    instances.add(this);

    // True only when this frame is the sole one with these settings.
    return instances.size() == 1;
  }

  private void unregister() {
    // A frame that never had its bounds restored was never registered.
    if (windowState == null) {
      return;
    }

    Set instances = (Set) openWindows.get(windowState);
    Guard.requireNonNull(instances);
    // The frame must be in its set. An empty set is removed, so the map keeps only settings that
    // still have open frames.
    Guard.checkCondition(instances.remove(this));
    if (instances.isEmpty()) {
      openWindows.remove(windowState);
    }

    // Clearing the settings stops bound tracking and allows a later restoreBounds.
    windowState = null;
  }
}
