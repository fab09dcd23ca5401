/*
 * Resolves a file from one revisioned entry and the workspace selection, then hands it to the
 * callback as a one-element list with false as the second argument.
 */
package talvatra;

import java.util.Collections;

class CommitTaskRunnable implements Runnable {
	final RevisionedEntry node;
	final WorkspaceModel selection;
	final Cache callback;
	final PageLoader owner;

	CommitTaskRunnable(PageLoader owner, RevisionedEntry node, WorkspaceModel selection, Cache callback) {
		this.owner = owner;
		this.node = node;
		this.selection = selection;
		this.callback = callback;
	}

	/**
	 * Both the lookup and the callback run on whichever thread calls run().
	 */
	public void run() {
		FilePath target = PageLoader.resolveFile(node, selection);

		// Stores a one-element list holding whatever resolveFile returns, null included.
		callback.update(Collections.singletonList(target), false);
	}
}
