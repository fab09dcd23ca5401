/*
 * Builds a merge tree for a root target and shows it in a graph view, selecting the node that
 * matches the root entry's revision. It orders sibling nodes by their source revision, and it
 * passes the MergeNodeInfo of each SortedTreeNode it receives to every attached handler. The
 * display toggles change renderer flags and then reassign the current root so the view rebuilds.
 */
package talvatra;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

final class Toggle implements Comparator, NodeListener, ViewFactory {
    private final List listeners = new ArrayList();
    private final TreePanel3 graphView;
    private final TooltipRenderer graphModel;

    public Toggle(HistoryNode2 rootTarget, PathMapping rootMapping, Handler3 rootUrl, RevisionItem rootEntry, Handler3 repositoryUrl, DateFormat dateFormat) {
        this.graphModel = new TooltipRenderer(dateFormat);
        this.graphView = new TreePanel3(graphModel, this, false);

        ValueNode rootNode = new MergeTreeBuilder(rootEntry.getPath(), rootUrl, rootMapping).buildMergeTree(rootTarget);

        // The model is initialized with the view only after the view has been built around it.
        this.graphModel.init(this.graphView, repositoryUrl);

        this.graphView.setRoot(rootNode);
        // The node sorter is set after the root has been set.
        this.graphView.setNodeSorter(this);

        SortedTreeNode currentNode = MergeTreeBuilder.findChildForRevision(rootEntry, rootNode);
        // When no child matches the revision, nothing is selected.
        if (currentNode != null) {
            this.graphView.setSelectedItems(Collections.singletonList(currentNode));
        }
    }

    public void attach(RevisionedEntryHandler listener) {
        // Handlers are called in the order attached, and one attached twice is called twice.
        listeners.add(listener);
    }

    public ExclusiveSelectionItem createView(FlatItemList flatList, FocusGroupManager focusManager) {
        // The graph view is the only focusable component handed over.
        return ExclusiveSelectionItem.create(LogLabels.revisionsLabel(), null, new JScrollPane(graphView), Collections.singleton(this.graphView), Collections.EMPTY_SET, flatList, "graph", focusManager);
    }

    public void refresh() {
        graphView.requestFocusInWindow();
    }

    public int compareEntries(MergeNodeInfo o1, MergeNodeInfo o2) {
        // The order comes only from each node's source revision, compared with
        // CompareUtils.compareLong.
        return CompareUtils.compareLong(o1.getSource().getRevision(), o2.getSource().getRevision());
    }

    public void onNode(ContextHolder2 node) {
        // Other node types are ignored, and handlers are not called.
        if (!(node instanceof SortedTreeNode)) {
            return;
        }
        MergeNodeInfo i = (MergeNodeInfo) ((SortedTreeNode) node).getUserObject();

        for (RevisionedEntryHandler handler : (List<RevisionedEntryHandler>) listeners)
            handler.handle(i);
    }

    public boolean isShowMergedRevisions() {
        return graphModel.isShowLabels();
    }

    public void setShowMergedRevisions(boolean showMergedRevisions) {
        graphModel.setShowLabels(showMergedRevisions);
        // The same root is reassigned so the view rebuilds with the new flag. The other two
        // setters below do the same.
        graphView.setRoot(graphView.getRoot());
    }

    public boolean isShowDates() {
        return graphModel.isShowDate();
    }

    public void setShowDates(boolean showDates) {
        graphModel.setShowDate(showDates);
        graphView.setRoot(graphView.getRoot());
    }

    public boolean isShowCopySource() {
        return graphModel.isShowCopyOf();
    }

    public void setShowCopySource(boolean showCopySource) {
        graphModel.setShowCopyOf(showCopySource);
        graphView.setRoot(graphView.getRoot());
    }

    public List getSelectedEntries() {
        return graphView.getDirectories();
    }

    public ConfirmableAction getZoomInAction() {
        return graphView.getZoomInAction();
    }

    public ConfirmableAction getZoomOutAction() {
        return graphView.getZoomOutAction();
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        graphView.setContextMenu(popupMenu);
    }

    public ConfirmableAction createExportAction(ActionSource context) {
        return graphView.createAction(context);
    }

    public void setFilter(ListHandler filter) {
        graphView.setFilter(filter);
    }

    public void refreshGraph() {
        // Only ensures a selection exists; the tree is not rebuilt.
        graphView.ensureSelection();
    }

    public int compare(Object o1, Object o2) {
        // Arguments that are not MergeNodeInfo throw ClassCastException.
        return compareEntries((MergeNodeInfo) o1, (MergeNodeInfo) o2);
    }
}
