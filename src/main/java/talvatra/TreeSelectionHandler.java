/*
 * Forwards tree selection changes to a page navigation panel. On every change, the tree's last
 * selected node goes to PageNavigationPanel.showNodeOf together with the owner.
 */
package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener {
    final AutoscrollTree tree;
    final PageNavigationPanel owner;

    TreeSelectionHandler(PageNavigationPanel owner, AutoscrollTree tree) {
        this.owner = owner;
        this.tree = tree;
    }

    /**
     * Passes the last selected tree node, possibly null.
     */
    public void valueChanged(TreeSelectionEvent e) {
        // The cast requires every selected node to be a NamedComponentItem.
        PageNavigationPanel.showNodeOf(this.owner, (NamedComponentItem) this.tree.getLastSelectedPathComponent());
    }
}
