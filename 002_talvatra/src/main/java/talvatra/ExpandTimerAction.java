package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.tree.TreePath;

/**
 * Collapses the pending paths one per tick. When none remain, it stops the timer and runs the
 * final action once.
 */
class ExpandTimerAction implements ActionListener {
    final TreeDragSupport owner;

    ExpandTimerAction(TreeDragSupport owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (TreeDragSupport.getPathsToCollapse(owner).isEmpty()) {
            TreeDragSupport.getCollapseTimer(owner).stop();

            if (TreeDragSupport.getFinalAction(owner) != null) {
                TreeDragSupport.getFinalAction(owner).run();
                // Cleared after running so the action runs only once.
                TreeDragSupport.setFinalAction(owner, (Runnable) null);
            }
            return;
        }

        // collapse one pending path per timer tick
        for (Iterator it = TreeDragSupport.getPathsToCollapse(owner).iterator(); it.hasNext();) {
            owner.tree.collapsePath((TreePath) it.next());
            it.remove();
            return;
        }

        TreeDragSupport.getCollapseTimer(owner).stop();
    }
}
