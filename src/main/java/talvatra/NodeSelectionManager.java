package talvatra;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manager for view-model relationships as well as the selection of trees.
 * 
 */
public final class NodeSelectionManager {
	/**
	 * Views keyed by tree node (nodeViews) and by value node (rowViews). rebuild always clears and
	 * refills both together.
	 */
	private final Map nodeViews = new HashMap();
	private final Map rowViews = new HashMap();
	private final List selectedNodes = new ArrayList();
	private final List listeners = new ArrayList();
	private final RevisionGraphPainter context;
	private final boolean selectableRows;
	private ValueNode root;

	/**
	 * Creates a new {@link NodeSelectionManager} instance.
	 * 
	 * @param options
	 *            context for the view data
	 * @param selectableRows
	 *            indicates whether to allow selection of rows among views
	 */
	public NodeSelectionManager(RevisionGraphPainter options,
			boolean selectableRows) {
		this.context = options;
		this.selectableRows = selectableRows;
	}

	public Collection getNodeViews() {
		return nodeViews.values();
	}

	public Collection getRowViews() {
		return rowViews.values();
	}

	/**
	 * Sets the given node as the selected node resetting any other current
	 * selection.
	 * 
	 * @param node
	 *            node to select (or <code>null</code> for no selection)
	 */
	public void setSelectedNode(ContextHolder2 node) {
		// Each deselected node notifies listeners, and the new node then notifies once more.
		clearSelection();

		if (node != null) {
			addSelected(node);
		}
	}

	/**
	 * Sets the given treeNode as the root tree.
	 * 
	 * @param root
	 *            treeNode to set as root
	 */
	public void setRoot(ValueNode root) {
		this.root = root;
		// Clears the selection directly, so listeners are not notified of this reset.
		this.selectedNodes.clear();
		rebuild();
	}

	/**
	 * Returns the current selected nodes.
	 * 
	 * @return the current selected nodes
	 */
	public List getSelectedNodes() {
		return Collections.unmodifiableList(selectedNodes);
	}

	/**
	 * Rebuilds all views from the data model.
	 * 
	 * @return <code>true</code> if a root is set, <code>false</code> otherwise
	 */
	public boolean rebuild() {
		// With no root, the existing views are kept and nothing is rebuilt.
		if (root == null) {
			return false;
		}

		nodeViews.clear();
		rowViews.clear();

		buildViews(root);
		return true;
	}

	/**
	 * Returns the node view for the given node.
	 * 
	 * @param treeNode
	 *            given node for the view
	 * @return view for the given node
	 */
	public CellView getNodeView(SortedTreeNode treeNode) {
		return (CellView)nodeViews.get(treeNode);
	}

	public CellView cellFor(SortedTreeNode treeNode) {
		return getNodeView(treeNode);
	}

	public RevisionBox getRowView(ValueNode node) {
		return (RevisionBox)rowViews.get(node);
	}

	/**
	 * Adds a new selection listener that will be informed about all changes of
	 * the local selection.
	 * 
	 * @param listener
	 *            listener to add
	 */
	public void addListener(ListHandler listener) {
		listeners.add(listener);
	}

	/**
	 * Adds the given node to the current selection.
	 * 
	 * @param node
	 *            {@link ContextHolder2} to add to the selection
	 */
	public void addSelected(ContextHolder2 node) {
		// A null node fails here, including one passed through toggleSelected.
		Guard.requireNonNull(node);

		// Duplicates are ignored, so a node appears at most once and listeners hear only real
		// changes.
		if (getSelectedNodes().contains(node)) {
			return;
		}

		// Row nodes can be selected only when the manager was created with selectableRows.
		if (!selectableRows && (node instanceof ValueNode)) {
			return;
		}

		selectedNodes.add(node);

		notifyListeners();
	}

	/**
	 * Toggles the selection status for the given node. If the node is not
	 * selected, the node will be selected, otherwise it wil be removed from the
	 * selection.
	 * 
	 * @param node
	 *            {@link ContextHolder2} to toggle
	 */
	public void toggleSelected(ContextHolder2 node) {
		if (getSelectedNodes().contains(node)) {
			removeSelected(node);
		}
		else {
			addSelected(node);
		}
	}

	/**
	 * Clears the current selection.
	 */
	public void clearSelection() {
		// Iterates over a copy because removeSelected changes selectedNodes. Listeners are
		// notified once for each node removed.
		for (Iterator iterator = new ArrayList(selectedNodes).iterator(); iterator
				.hasNext();) {
			ContextHolder2 node = (ContextHolder2)iterator.next();
			removeSelected(node);
		}
	}

	/**
	 * Returns the {@link ContextHolder2} at the given position.
	 * 
	 * @param xp
	 *            x position
	 * @param yp
	 *            y position
	 * @return the treeNode at the given position, or <code>null</code>
	 */
	public ContextHolder2 nodeAt(int xp, int yp) {
		// Node views are checked before row views, so a node view wins where the two overlap. Node
		// views are hit-tested on their padded bounds.
		for (CellView nodeView : (Collection<CellView>)getNodeViews()) {
			if (nodeView.getPaddedBounds().contains(xp, yp)) {
				return nodeView.getNode();
			}
		}

		for (RevisionBox rowView : (Collection<RevisionBox>)getRowViews()) {
			if (new Rectangle(rowView.getPosX(), rowView.getPosY(), rowView
					.getTotalWidth(), rowView.getTotalHeight()).contains(xp,
					yp)) {
				return rowView.getNode();
			}
		}

		return null;
	}

	private void removeSelected(ContextHolder2 node) {
		Guard.requireNonNull(node);
		// Precondition: the node must currently be selected.
		Guard.checkCondition(getSelectedNodes().contains(node));
		selectedNodes.remove(node);
		notifyListeners();
	}

	private void notifyListeners() {
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			ListHandler buttonStateListener = (ListHandler)iterator
					.next();
			// Listeners get the live list plus the most recently added node as the lead, or null
			// when nothing is selected.
			buttonStateListener.handle(selectedNodes,
					!selectedNodes.isEmpty() ? (ContextHolder2)selectedNodes
							.get(selectedNodes.size() - 1) : null);
		}
	}

	/**
	 * Creates the row view, then walks from the node's first tree node through the following tree
	 * nodes. It builds each one's view and recurses into its children. A tree node that is reached again
	 * replaces its earlier view.
	 */
	private void buildViews(ValueNode node) {
		RevisionBox rowView = createRowView(node);
		rowViews.put(node, rowView);

		SortedTreeNode section = node.getValue();

		while (section != null) {
			CellView nodeView = createNodeView(section);
			nodeViews.put(section, nodeView);

			for (Iterator iterator = section.getChildren().iterator(); iterator
					.hasNext();) {
				ValueNode childNode = (ValueNode)iterator.next();
				buildViews(childNode);
			}

			section = section.getValue();
		}
	}

	private CellView createNodeView(SortedTreeNode node) {
		return new CellView(node, this, context);
	}

	private RevisionBox createRowView(ValueNode node) {
		return new RevisionBox(node, this, context);
	}
}
