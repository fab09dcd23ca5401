/*
 * Stops the owner dialog's countdown as soon as its tree has at least one selected node; events
 * that leave the selection empty do nothing.
 */
package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class CountdownStopListener implements TreeSelectionListener {
 
    final Dialog owner;

    CountdownStopListener(Dialog owner0) {
        this.owner = owner0;
    }

    public void valueChanged(TreeSelectionEvent e) {
        if (Dialog.getTree(this.owner).getSelectionCount() == 0) {
            return;
        }

        Dialog.stopCountdown(this.owner);
    }
}
