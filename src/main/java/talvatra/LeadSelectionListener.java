/*
 * Enables or disables the tree's table whenever the tree's lead selection changes.
 */
package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class LeadSelectionListener implements TreeSelectionListener {
    final FlagChange tree;

    LeadSelectionListener(FlagChange tree) {
        this.tree = tree;
    }

    public void valueChanged(TreeSelectionEvent treeselectionevent) {
        TreePath oldLeadPath = treeselectionevent.getOldLeadSelectionPath();
        TreePath newLeadPath = treeselectionevent.getNewLeadSelectionPath();

        // The table stays enabled unless both lead paths exist and the new lead is the old lead or
        // one of its ancestors. Example: old /a/b and new /a disables it; new /a/b/c enables it.
        boolean enable = oldLeadPath == null || newLeadPath == null ||
                !newLeadPath.isDescendant(oldLeadPath);

        tree.setTableEnabled(enable);
    }
}
