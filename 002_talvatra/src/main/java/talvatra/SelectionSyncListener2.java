package talvatra;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class SelectionSyncListener2 implements ListSelectionListener, TreeSelectionListener {
    private final FlagChange view;
    private RepositoryPath selectedNode;
    private FilePath selectedFile;
    private RepositoryNode selectedRoot;

    public static void install(FlagChange view) {
        Guard.requireNonNull(view);
        SelectionSyncListener2 listener = new SelectionSyncListener2(view);
        view.getTree().addTreeSelectionListener(listener);
        view.getTable().getSelectionModel().addListSelectionListener(listener);
    }

    private SelectionSyncListener2(FlagChange view) {
        this.view = view;
    }

    public void valueChanged(TreeSelectionEvent event) {
        RepositoryNode node = (RepositoryNode) view.getSelectedTreeNode();
        if (node == null)
            return;
        selectedNode = node.getPath();
        scheduleUpdate();
    }

    public void valueChanged(ListSelectionEvent event) {
        if (event.getValueIsAdjusting()) {
            return;
        }
        RevisionItem2 row = (RevisionItem2) Selections.getSingleSelected(view.getTable());
        if (row == null) {
            return;
        }
        if (getCurrentSelection(view) != selectedRoot) {
            selectedRoot = getCurrentSelection(view);
            syncSelection();
        }
        selectedFile = row.getRevisionValue().getPath();
    }

    private void syncSelection() {
        if (selectedFile == null || selectedNode == null) {
            return;
        }
        TreeItem item = view.getCurrentItem();
        TreeEntry entry = findNode(selectedNode, item);
        if (entry == null) {
            return;
        }
        RevisionItem2 row = findRow(view.getRowModel(), selectedFile);
        if (row == null) {
            return;
        }
        TreeSelections.setSelected(view.getTree(), entry);
        Selections.setSelected(view.getTable(), row);
    }

    private void scheduleUpdate() {
        SwingUtilities.invokeLater(new SelectFirstRowTask(this));
    }

    private static RepositoryNode getCurrentSelection(FlagChange view) {
        TreeItem item = view.getCurrentItem();
        if (item != null)
            return (RepositoryNode) item.getPayload();
        else
            return null;
    }

    private static RevisionItem2 findRow(RowSource source, FilePath path) {
        for (int i = 0; i < source.getRowCount(); i++) {
            RevisionItem2 row = (RevisionItem2) source.getRowAt(i);
            if (row.getRevisionValue().getPath().equals(path)) {
                return row;
            }
        }
        return null;
    }

    private static TreeEntry findNode(RepositoryPath path, TreeItem root) {
        if (((RepositoryNode) root.getPayload()).getPath().equals(path))
            return root;
        List<TreeItem> children = root.getChildren();
        for (TreeItem child : children) {
            TreeEntry node = findNode(path, child);
            if (node != null)
                return node;
        }
        return null;
    }

    static FlagChange getView(SelectionSyncListener2 listener) {
        return listener.view;
    }
}
