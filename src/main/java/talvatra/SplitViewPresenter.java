/*
 * Shows revision items in a directory tree with a table beside it, plus a separate detail table,
 * all in nested split panes. refresh rebuilds the tree from an ItemGroup, placing each item under
 * the node for its revision's parent path and creating missing ancestor nodes on the way, then
 * tries to keep a row selected. transform maps a table row object back to its RecompareState.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

final class SplitViewPresenter implements Transformer2 {
    private final ResourceListModel treeView;
    private final ItemListModel detailView;
    private final DocumentCache actions;

    public SplitViewPresenter(
        Location location,
        StateIconProvider iconRenderer,
        DocumentCache actions,
        List extraColumns,
        TableContext tableContext
    ) {
        Guard.requireNonNull(location);
        Guard.requireNonNull(actions);
        Guard.requireNonNull(tableContext);

        // Both views are built before selection syncing is installed on the tree view.
        this.treeView = createTreeView(location, iconRenderer, extraColumns, tableContext);
        this.detailView = createDetailView();

        this.actions = actions;

        TreeTableSelectionSyncListener.install(this.treeView);
    }

    public ResourceListModel getTreeView() {
        return this.treeView;
    }

    public ItemListModel getDetailView() {
        return detailView;
    }

    public JComponent createComponent() {
        JComponent tree = new ContextMenuView(this.treeView.getTree());
        // The tree gets a fixed size; both tables get preferred sizes that keep their minimum.
        SwingUtils.setFixedSize(tree, new Dimension(180, 150));
        TableScrollPane table = TableScrollPane.create(this.treeView.getTable());
        SwingUtils.setPreferredSizeKeepingMinimum(table, new Dimension(500, 150));
        TableScrollPane tableScrollPane2 = TableScrollPane.create(this.detailView.getTable());
        SwingUtils.setPreferredSizeKeepingMinimum(tableScrollPane2, new Dimension(200, 150));
        // Weight 0 gives extra width to the table rather than
        // the tree.
        JSplitPane splitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, table);
        splitPane1.setResizeWeight(0.0);
        JSplitPane splitPane2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitPane1, tableScrollPane2);
        // Weight 1 sends extra width to the left side, the tree-and-table pair, so the detail
        // table keeps its width.
        splitPane2.setResizeWeight(1.0);
        return splitPane2;
    }

    public void refresh(ItemGroup group) {
        ColumnSelectionTable table = this.treeView.getTable();

        // If the old selection is lost in the rebuild, the row above it is selected, or row 0 when
        // the old row was the first. Example: row 3 becomes row 2; row 0 stays 0 if any rows
        // remain. When nothing was selected before, or the selection survives, it is left alone.
        int selectedIndex = table.getSelectedRow();
        buildTree(group);
        if (table.getSelectedRowCount() == 0 && selectedIndex >= 0) {
            --selectedIndex;
            if (selectedIndex < 0 && table.getRowCount() > 0) {
                ++selectedIndex;
            }

            if (selectedIndex >= 0) {
                Selections.selectRow(table, selectedIndex);
            }
        }
    }

    /**
     * Nodes are cached per path so items sharing a parent share one node; sorting runs once after
     * all items are added.
     */
    private void buildTree(ItemGroup group) {
        StatusTreeNode2 root = StatusTreeNode2.createRoot();
        Map nodes = new HashMap();

        Iterator iterator = group.getItems().iterator();
        while (iterator.hasNext()) {
            RecompareState revisionEntry = (RecompareState) iterator.next();
            RepositoryPath path = revisionEntry.getRevision().getParent();
            // Every revision must have a parent path.
            Guard.requireNonNull(path);
            StatusTreeNode2 node = getOrCreateNode(nodes, path, root);
            node.addItem(new RevisionItem2(node, revisionEntry, this.actions));
        }
        root.sortRecursively();
        this.treeView.setContent(root, true);
    }

    private static StatusTreeNode2 getOrCreateNode(Map nodes, RepositoryPath path, StatusTreeNode2 root) {
        // A path with no parent maps to the root itself, so top-level paths never get their own
        // node.
        if (path.getParent() == null) {
            return root;
        }

        StatusTreeNode2 node = (StatusTreeNode2) nodes.get(path);
        if (node != null) {
            return node;
        }

        // Ancestors are created first by recursion, so each new node is attached to an existing
        // parent. Example: if p's parent q has a parent r with no parent, q is created under root,
        // then p under q.
        StatusTreeNode2 parentNode = getOrCreateNode(nodes, path.getParent(), root);
        Guard.requireNonNull(parentNode);
        node = StatusTreeNode2.createChild(path, parentNode);
        nodes.put(path, node);
        parentNode.addChild(node);
        return node;
    }

    public RecompareState unwrapRow(Object object) {
        return ((RevisionItem2) object).getRevisionValue();
    }

    private static ResourceListModel createTreeView(
        Location location,
        StateIconProvider iconRenderer,
        List extraColumns,
        TableContext tableContext
    ) {
        ChangeFilter filter = new ChangeFilter(tableContext, location);

        ViewContext5 viewContext = RelativeDirectoryNode.create(filter);

        // Column order is the tree icon, the revision, any extra columns, then the view context's
        // column.
        List columnDescriptors = new ArrayList();
        columnDescriptors.add(new TreeIconRenderer(location));
        columnDescriptors.add(new RevisionColumnDescriptor(location));
        columnDescriptors.addAll(extraColumns);
        columnDescriptors.add(viewContext.getViewModel());
        ListProvider listProvider = viewContext.getController();
        ResourceListModel model = new ResourceListModel(columnDescriptors, iconRenderer, listProvider, filter);
        model.getTable().deselectColumn(0, false);
        model.getTree().setRootVisible(true);
        return model;
    }

    private static ItemListModel createDetailView() {
        List columnDescriptors = new ArrayList();
        columnDescriptors.add(new ChangeSorter());
        columnDescriptors.add(new LineNumberColumn());
        columnDescriptors.add(new CountColumn());
        ItemListModel model = ItemListModel.create(columnDescriptors);
        // The table is created over the model and set to auto-enable, but only the model is
        // returned.
        ResizableTable table = ResizableTable.create(model);
        table.setAutoEnable(true);
        return model;
    }

    public Object transform(Object source) {
        return unwrapRow(source);
    }
}
