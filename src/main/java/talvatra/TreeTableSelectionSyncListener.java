/*
 * Restores a remembered tree-and-table selection after the selected root node changes. Tree
 * selections record the chosen node's value and post a SelectFirstRowTask to the event thread.
 * Table selections record the row's file after syncing, so a sync always uses the file chosen
 * before the current change. When the table reports a new root under the selected tree node, the
 * listener searches below that node for the remembered value and in the table for the remembered
 * file, then selects both.
 */
package talvatra;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * All three selection fields start null, and no sync happens until both a tree value and a table
 * file have been seen.
 */
final class TreeTableSelectionSyncListener implements ListSelectionListener, TreeSelectionListener {
    private final FlagChange view;
    private RepositoryPath selectedNode;
    private FilePath selectedFile;
    private StatusTreeNode2 selectedRoot;

    public static void install(FlagChange view) {
        Guard.requireNonNull(view);
        TreeTableSelectionSyncListener listener = new TreeTableSelectionSyncListener(view);
        view.getTree().addTreeSelectionListener(listener);
        view.getTable().getSelectionModel().addListSelectionListener(listener);
    }

    private TreeTableSelectionSyncListener(FlagChange view) {
        this.view = view;
    }

    public void valueChanged(TreeSelectionEvent event) {
        StatusTreeNode2 node = (StatusTreeNode2) view.getSelectedTreeObject();
        if (node == null)
            return;
        selectedNode = node.getValue();
        scheduleUpdate();
    }

    public void valueChanged(ListSelectionEvent event) {
        // Only the final event of an adjustment counts. Empty or multi-row selections give no
        // single object and are ignored.
        if (event.getValueIsAdjusting()) {
            return;
        }
        RevisionItem2 row = (RevisionItem2) Selections.getSingleSelectedObject(view.getTable());
        if (row == null) {
            return;
        }
        // Compared by identity, so only a switch to a different node object triggers a sync.
        if (getCurrentSelection(view) != selectedRoot) {
            selectedRoot = getCurrentSelection(view);
            syncSelection();
        }
        selectedFile = row.getRevisionValue().getPath();
    }

    /**
     * Gives up quietly if anything is missing: a remembered value, the selected tree node, the
     * node below it, or the table row.
     */
    private void syncSelection() {
        if (selectedFile == null || selectedNode == null) {
            return;
        }
        ValueWrapper item = view.getSelectedNode();
        if (item == null) {
            return;
        }
        ValueWrapper entry = findNode(selectedNode, item);
        if (entry == null) {
            return;
        }
        RevisionItem2 row = findRow(view.getModel(), selectedFile);
        if (row == null) {
            return;
        }
        TreeSelections.setSelected(view.getTree(), entry);
        Selections.selectObject(view.getTable(), row);
    }

    private void scheduleUpdate() {
        SwingUtilities.invokeLater(new SelectFirstRowTask(this));
    }

    private static StatusTreeNode2 getCurrentSelection(FlagChange view) {
        ValueWrapper item = view.getSelectedNode();
        if (item != null)
            return (StatusTreeNode2) item.getValue();
        else
            return null;
    }

    /**
     * Linear scan in row order; the first row whose path equals the given file wins.
     */
    private static RevisionItem2 findRow(AbstractRowTableModel source, FilePath path) {
        for (int i = 0; i < source.getRowCount(); i++) {
            RevisionItem2 row = (RevisionItem2) source.getRowValue(i);
            if (row.getRevisionValue().getPath().equals(path)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Depth-first, checking a node before its children, so the first match in that order is
     * returned.
     */
    private static ValueWrapper findNode(RepositoryPath path, ValueWrapper root) {
        if (((StatusTreeNode2) root.getValue()).getValue().equals(path))
            return root;
        List<ValueWrapper> children = root.getChildList();
        for (ValueWrapper child : children) {
            ValueWrapper node = findNode(path, child);
            if (node != null)
                return node;
        }
        return null;
    }

    static FlagChange getView(TreeTableSelectionSyncListener listener) {
        return listener.view;
    }
}
