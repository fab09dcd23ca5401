/*
 * The base for dialogs. It keeps a static stack of open modal instances, with the newest at index
 * 0. onOpen pushes a modal dialog only when the stack is empty or its owner is the current top.
 * Hiding it or calling closeModal pops it only if it is the top. init must be called after
 * construction to run buildUi and attach the window listener. The close button alone neither hides
 * nor disposes it. When DebugDump.isNotDebugMode() is false, each constructor checks the calling
 * thread with EdtCheck.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.WindowConstants;

public abstract class ModalDialog extends JDialog implements Refreshable {
  private static final List openDialogs = new ArrayList();

  protected abstract void buildUi();

  public static ModalDialog getTopModal() {
    // Index 0 holds the most recently pushed modal.
    return openDialogs.isEmpty() ? null : (ModalDialog)openDialogs.get(0);
  }

  protected ModalDialog() {
    if (!DebugDump.isNotDebugMode()) {
      EdtCheck.assertEdt();
    }
  }

  protected ModalDialog(JDialog owner) {
    super(owner);
    if (!DebugDump.isNotDebugMode()) {
      EdtCheck.assertEdt();
    }
  }

  protected ModalDialog(JFrame owner) {
    super(owner);
    if (!DebugDump.isNotDebugMode()) {
      EdtCheck.assertEdt();
    }
  }

  /**
   * Hiding also pops the dialog from the stack through setVisible.
   */
  public void refresh() {
    setVisible(false);
  }

  protected JRootPane createRootPane() {
    return new MinSizeRootPane(this);
  }

  public String toString() {
    return (new StringBuffer()).append("title: ").append(getTitle()).toString();
  }

  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // Hiding a dialog that is not the top, or one that was never pushed, leaves the stack
    // unchanged.
    if (!visible) {
      popModal(this);
    }

  }

  public final void init() {
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    buildUi();
    addWindowListener(new WindowLifecycleListener(this));
  }

  protected void onOpen() {
    pushModal(this);
  }

  protected void onCancel() {
    refresh();
  }

  private void removeFromStack() {
    popModal(this);
  }

  private static void pushModal(ModalDialog dialog) {
    if (dialog.isModal()) {
      ModalDialog parent = getTopModal();
      // A modal owned by something other than the current top is not pushed, so a later pop for it
      // does nothing.
      if (parent == null || dialog.getOwner() == parent) {
        openDialogs.add(0, dialog);
      }
    }
  }

  private static void popModal(ModalDialog dialog) {
    if (dialog.isModal()) {
      if (dialog == getTopModal()) {
        openDialogs.remove(0);
      }
    }
  }

  static void closeModal(ModalDialog modalDialog) {
    modalDialog.removeFromStack();
  }
}
