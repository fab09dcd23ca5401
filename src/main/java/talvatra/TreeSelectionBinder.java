package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Implements a binder between a path and the tree selection,
 * to keep the specified path selected.
 */
public final class TreeSelectionBinder implements TreeSelectionListener, NodeChangeListener {
	private final DeferredRefresher view;
	private final RepositoryPath filter;
	private TreeItem currentNode;

	/**
	 * Installs a new path binder on the given view to keep the
	 * selection on the specified path.
	 *
	 * @param view the view to keep the tree the specified path selected on
	 * @param path the path to keep selected
	 */
	public static void install(DeferredRefresher view, RepositoryPath path) {
		// The constructor takes path and view in the reverse order of install.
		final TreeSelectionBinder binder = new TreeSelectionBinder(path, view);

		// Registered both as a node listener and as a tree selection listener; uninstall removes
		// both registrations.
		view.addListener(binder);

		// also add a tree selection listener to remove the binder when the selected node
		// was updated
		view.getModel().getTree().addTreeSelectionListener(binder);
	}

	private TreeSelectionBinder(RepositoryPath filter, DeferredRefresher view) {
		this.filter = filter;
		this.view = view;

		final ValueWrapper currentNode = view.getModel().getSelectedNode();
		// Remembers the node selected at install time, or null if nothing is selected.
		this.currentNode = currentNode != null ? (TreeItem) currentNode.getValue() : null;
	}

	/**
	 * Checks if the node for the binder's path is the selected one when
	 * the currently selected node is deleted.
	 */
	public void nodeRemoved(FlagChange change) {
		// check if the selected node contains the path
		if (filter == null) {
			// Without a path there is nothing to restore; the binder stays installed and ignores
			// the event.
			return;
		}

		final FlagChange current = change;
		final ChangeSetTree changeSetTree = (ChangeSetTree) current.getSelectedObject();

		// find the child
		final TreeItem rootNode = changeSetTree.getRootNode();
		final TreeItem childNode = ProjectNode.findChild(rootNode, filter);

		if (childNode == null) {
			// does not exist in current node anymore
			return;
		}

		final ValueWrapper node = TreeNavigation.findNodeFor(current.getTree(), childNode);

		if (node == null) {
			// not visible in tree anymore
			return;
		}

		// stop listening and select the node as expected
		uninstall();

		// The selection itself is changed on the event dispatch thread.
		EdtCheck.runOnEdt(new DeferredPathTask(this, current, node));
	}

	public void nodeAdded(FlagChange change) {
		// ignore
	}

	public void valueChanged(TreeSelectionEvent event) {
		// check if the selected node has changed
		if (filter == null) {
			return;
		}

		final TreeItem newNode = (TreeItem) TreeNavigation.getSelectedObject(view.getModel());
		if (newNode != null) {
			// A selection on a restricted project node keeps the binder. Any other non-null
			// selection ends it, and a null selection keeps it.
			if (newNode instanceof ProjectNode &&
			    (((ProjectNode) newNode).getDirectory().getSource2().isRoot())) {
				return;
			}

			// failed the conditions above: stop listening
			uninstall();
		}
	}

	/**
	 * Stops the path detection as the selected node has
	 * changed (the reference is different now).
	 */
	public void nodeModified(FlagChange change) {
		// stop listening
		uninstall();
	}

	public void nodeReplaced(FlagChange change) {
		// stop listening
		if ( currentNode != null ) {
			uninstall();
		}

		currentNode = (TreeItem) change.getSelectedObject();
	}

	private void uninstall() {
		view.removeListener(this);
		view.getModel().getTree().removeTreeSelectionListener(this);
	}
}
