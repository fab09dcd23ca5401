/*
 * Timer listener that, on each tick, passes its owning TreeDropHandler4 to the static
 * TreeDropHandler4.expandTarget and keeps no state of its own.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer callback that collapses the remaining paths.
 */
class CollapseTimerAction implements ActionListener {
    final TreeDropHandler4 owner;

    CollapseTimerAction(TreeDropHandler4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        TreeDropHandler4.expandTarget(owner);
    }
}
