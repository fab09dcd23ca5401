/*
 * Closes the owning file chooser dialog for the chooser's approve and cancel commands, passing
 * code 2 for approve and 1 for cancel; any other command is ignored.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {
    final FileChooserDialogPanel dialog;

    DialogActionListener(FileChooserDialogPanel dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        final String command = e.getActionCommand();
        if (CompareUtils.equalsNullSafe((Object) "ApproveSelection", (Object) command)) {
            dialog.close(2);
        } else if (CompareUtils.equalsNullSafe((Object) "CancelSelection", (Object) command)) {
            dialog.close(1);
        }
    }
}
