/*
 * Forwards window events to its ModalDialog. Opening and close requests call the dialog's hooks,
 * and a closed window ends the modal state; each of these runs inside a try that logs exceptions.
 * Activation and deactivation are reported to the ReloadHandler singleton.
 */
package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** The WindowListener implementation used by <code>ModalDialog</code>. */
class WindowLifecycleListener extends WindowAdapter {

  final ModalDialog owner;


  WindowLifecycleListener(ModalDialog owner) {
    this.owner = owner;
  }

  public void windowOpened(WindowEvent e) {
    try {
      owner.onOpen();
    } catch (Exception ex) {
      Guard.logException(ex);
    }
  }

  public void windowClosing(WindowEvent e) {
    try {
      owner.onCancel();
    } catch (Exception ex) {
      Guard.logException(ex);
    }
  }

  public void windowClosed(WindowEvent e) {
    try {
      ModalDialog.closeModal(owner);
    } catch (Exception ex) {
      Guard.logException(ex);
    }
    // This call sits outside the try, so ReloadHandler still hears of the deactivation even if
    // closeModal throws.
    ReloadHandler.getInstance().windowDeactivated(owner);
  }

  public void windowActivated(WindowEvent e) {
    ReloadHandler.getInstance().windowActivated(owner);
  }

  public void windowDeactivated(WindowEvent e) {
    ReloadHandler.getInstance().windowDeactivated(owner);
  }
}
