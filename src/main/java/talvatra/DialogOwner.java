/*
 * Shows dialogs for a WindowManager, parenting each dialog to the manager's active dialog, else to
 * the first window in the list, else to the main frame.
 */
package talvatra;

import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class DialogOwner implements ActionSource {

    final List windows;
    final JFrame mainFrame;
    final WindowManager owner;

    DialogOwner(WindowManager owner, List list, JFrame frame) {
        this.owner = owner;
        this.windows = list;
        this.mainFrame = frame;
    }

    public int show(DialogPanel paramDialog) {
        Guard.requireNonNull(paramDialog);

        // Off the event thread the dialog is shown through a ListenerCallback run on the EDT; in
        // both paths the result code is read once that call returns.
        if (SwingUtilities.isEventDispatchThread()) {
            WindowManager.showDialog(paramDialog, true, getActiveWindow(), this.windows);
        } else {
            EdtCheck.runOnEdt(new ListenerCallback(this, paramDialog));
        }
        return paramDialog.getResultCode();
    }

    public void toFront() {
        getActiveWindow().toFront();
    }

    private Window getActiveWindow() {
        EdtCheck.assertEdt();
        PersistentDialog dialog = WindowManager.getActiveDialog(this.owner);
        if (dialog != null) {
            return dialog;
        }
        // An empty window list falls back to mainFrame.
        return this.windows.size() > 0 ? (Window) this.windows.get(0) : this.mainFrame;
    }

}
