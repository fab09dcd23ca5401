package talvatra;

/**
 * Superclass for handlers that perform some operation on the selected node of a {@link PaintedSelection}.
 * Subclasses implement the handling of selected value nodes and tree nodes.
 */
abstract class NodeActionHandler extends ConfirmableAction {
	private final PaintedSelection selection;

	/**
	 * Create a new handler that can operate on the nodes of the passed context holder.
	 */
	protected NodeActionHandler(PaintedSelection contextHolder) {
		this.selection = Guard.requireNonNull(contextHolder);
	}

	/**
	 * Perform the action on the currently selected node.
	 */
	public final void run() {
		ContextHolder2 selected = selection.getSelected();
		// With nothing selected the action does nothing.
		if (selected == null) {
			return;
		}

		// Anything that is not a ValueNode is cast to SortedTreeNode; any other ContextHolder2
		// type raises a ClassCastException.
		if (selected instanceof ValueNode) {
			handleValue((ValueNode) selected, selection);
		}
		else {
			handleTreeNode((SortedTreeNode) selected, selection);
		}
	}

	/**
	 * Handle the selection of a tree node.
	 */
	protected abstract void handleTreeNode(SortedTreeNode node, PaintedSelection selection);

	/**
	 * Handle the selection of a value node.
	 */
	protected abstract void handleValue(ValueNode node, PaintedSelection selection);
}
