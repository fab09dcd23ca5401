package talvatra;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Keeps the open frames, most recently active first, the dialogs shown for each frame, and the
 * stack of open dialogs, so a new dialog gets the right parent window.
 */
public final class WindowManager {
  public static final WindowManager INSTANCE = new WindowManager();

  private final List frames = new ArrayList();
  private final Map childWindowsByFrame = new HashMap();
  private final List dialogs = new ArrayList();
  private final WindowOrderTracker orderTracker = new WindowOrderTracker(this);

  private WindowManager() {
  }

  /**
   * Tracks the frame and returns the displayer for dialogs of that frame.
   */
  public ActionSource registerFrame(JFrame frame) {
    EdtCheck.assertEdt();
    Guard.requireNonNull(frame);
    childWindowsByFrame.put(frame, new ArrayList());
    frame.addWindowListener(orderTracker);
    return new ModalWindowHandler(this, frame, null);
  }

  /**
   * Returns a displayer whose dialogs belong to the given frame.
   */
  public ActionSource createFrameHost(JFrame frame) {
    List windows = (List) childWindowsByFrame.get(frame);
    if (windows == null) {
      windows = new ArrayList();
      childWindowsByFrame.put(frame, windows);
    }
    return new DialogOwner(this, windows, frame);
  }

  /**
   * Returns a displayer for the most recently active frame.
   */
  public ActionSource getHost() {
    return new DialogOwner(this, frames, null);
  }

  /**
   * True while a dialog is open.
   */
  public boolean isDialogOpen() {
    return !dialogs.isEmpty();
  }

  /**
   * Shows the panel in a dialog over the parent. While it is open the dialog is on the stack of
   * open dialogs and in the given list.
   */
  static void showDialog(DialogPanel panel, boolean documentModal, Window parent, List windows) {
    PersistentDialog dialog = PersistentDialog.create(panel, parent);
    INSTANCE.dialogs.add(dialog);
    if (windows != INSTANCE.dialogs) {
      windows.add(0, dialog);
    }
    try {
      PersistentDialog.show(dialog, documentModal);
    } finally {
      INSTANCE.dialogs.remove(dialog);
      windows.remove(dialog);
    }
  }

  static PersistentDialog getActiveDialog(WindowManager manager) {
    return manager.dialogs.isEmpty() ? null : (PersistentDialog) manager.dialogs.get(manager.dialogs.size() - 1);
  }

  static List getDialogSettings(WindowManager manager) {
    return manager.dialogs;
  }

  static Map getChildWindowsByFrame(WindowManager manager) {
    return manager.childWindowsByFrame;
  }

  static List getWindows(WindowManager manager) {
    return manager.frames;
  }

  static List getFrameStack(WindowManager manager) {
    return getWindows(manager);
  }

  static Window getDefaultWindow(WindowManager manager) {
    return JOptionPane.getRootFrame();
  }
}
