/*
 * Timer tick handler for a tree drop target. Each tick collapses one path from the owner's
 * expanded set. Once that set is empty, the handler stops the drop timer and runs any pending drop
 * task.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.tree.TreePath;

class ExpandTimerAction implements ActionListener {
    final TreeDropHandler4 owner;

    ExpandTimerAction(TreeDropHandler4 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (TreeDropHandler4.getExpandedPaths(owner).isEmpty()) {
            TreeDropHandler4.getDropTimer(owner).stop();

            if (TreeDropHandler4.getPendingDrop(owner) != null) {
                TreeDropHandler4.getPendingDrop(owner).run();
                // The task is cleared after it runs, so a later tick cannot run the same drop a
                // second time.
                TreeDropHandler4.setPendingDrop(owner, (Runnable) null);
            }
            return;
        }

        // collapse one pending path per timer tick
        for (Iterator it = TreeDropHandler4.getExpandedPaths(owner).iterator(); it.hasNext();) {
            owner.tree.collapsePath((TreePath) it.next());
            it.remove();
            return;
        }

        TreeDropHandler4.getDropTimer(owner).stop();
    }
}
