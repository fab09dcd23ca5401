/*
 * Runnable that sets a fixed row height on a JTree when run. The tree and height are captured at
 * construction, so the call can be handed to code that runs it later.
 */
package talvatra;

import javax.swing.JTree;

class RowHeightSetter implements Runnable {

    // Fields =================================================================

    final JTree tree;
    final int rowHeight;
    final FileTreeCellRenderer owner;

    // Setup ==================================================================

    RowHeightSetter(FileTreeCellRenderer owner, JTree tree, int rowHeight) {
        this.owner = owner;
        this.tree = tree;
        this.rowHeight = rowHeight;
    }

    // Implemented ============================================================

    public void run() {
        tree.setRowHeight(rowHeight);
    }
}
