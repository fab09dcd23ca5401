/*
 * Shows dialogs over the best-suited window owned by a window manager. show runs the dialog
 * directly when it is already on the event dispatch thread, and otherwise passes it to that thread
 * through a deferred call. findParentWindow must run on that thread and looks for a parent in this
 * order: the active dialog, then the frame's first child window, then the frame itself, then the
 * manager's first window, then its default window.
 */
package talvatra;

import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class ModalWindowHandler implements ActionSource {
  private final JFrame frame;
  final WindowManager owner;


  private ModalWindowHandler(WindowManager owner, JFrame frame) {
    this.owner = owner;
    this.frame = frame;
  }




  /**
   * Returns the dialog's result code, read after either the direct show or the handoff to the
   * event dispatch thread.
   */
  public int show(DialogPanel dialog) {
    Guard.requireNonNull(dialog);

    if (SwingUtilities.isEventDispatchThread()) {
      WindowManager.showDialog(dialog, false, findParentWindow(), WindowManager.getDialogSettings(owner));
    } else {

      // show the dialog on the event dispatch thread
      EdtCheck.runOnEdt(new DeferredCall(this, dialog));
    }

    return dialog.getResultCode();
  }

  /**
   * Does nothing when no parent window is found.
   */
  public void toFront() {
    Window window = findParentWindow();

    if (window != null) {
      window.toFront();
    }
  }

  private Window findParentWindow() {
    EdtCheck.assertEdt();

    // prefer the active dialog
    PersistentDialog dialog = WindowManager.getActiveDialog(owner);

    if (dialog != null) {
      return dialog;
    }

    if (frame != null) {
      // If the frame has an empty child list, the frame itself is returned; if it has no entry at
      // all, the search moves on to the manager's windows.
      List windows = (List)WindowManager.getChildWindowsByFrame(owner).get(frame);

      if (windows != null) {
        return windows.size() > 0 ? (Window)windows.get(0) : frame;
      }
    }

    // use another window
    return WindowManager.getWindows(owner).size() > 0 ? (Window)WindowManager.getWindows(owner).get(0) : WindowManager.getDefaultWindow(owner);
  }

  /**
   * Delegates to the private constructor; the marker argument is not used.
   */
  ModalWindowHandler(WindowManager owner, JFrame frame, EmptyMarker2 marker) {
    this(owner, frame);
  }

}
