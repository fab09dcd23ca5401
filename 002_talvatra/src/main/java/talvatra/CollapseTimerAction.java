package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer callback that collapses the remaining paths.
 */
class CollapseTimerAction implements ActionListener {
    final TreeDragSupport owner;

    CollapseTimerAction(TreeDragSupport owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        TreeDragSupport.collapseRemaining(owner);
    }
}
