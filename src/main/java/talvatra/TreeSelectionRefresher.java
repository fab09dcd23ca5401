/*
 * Refreshes the given browser panel whenever the tree selection changes, without looking at which
 * paths were selected or deselected.
 */
package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionRefresher implements TreeSelectionListener {
    final BrowserPanel4 target;

    TreeSelectionRefresher(BrowserPanel4 target) {
        this.target = target;
    }
    
    public void valueChanged(TreeSelectionEvent e) {
        target.refresh();
    }
}
