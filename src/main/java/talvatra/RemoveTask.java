/*
 * Runnable that carries out a commit request for a CommitPanel. An empty path set only shows a
 * message. Otherwise, once the commit is confirmed, the tree collector is updated with true and
 * attached when it accepts the paths; if it does not, it is updated with false and the paths go to
 * ChangeSetPresenter. A declined confirmation does nothing.
 */
package talvatra;

import java.util.Set;

class RemoveTask implements Runnable {
	final CommitPanel owner;
	final Set paths;
	final SelectionGroup2 lock;

	RemoveTask(CommitPanel owner, Set paths, SelectionGroup2 lock) {
		this.owner = owner;
		this.paths = paths;
		this.lock = lock;
	}

	public void run() {
		if (this.paths.isEmpty()) {
			MessageDialogs.showMessage(CommitStrings.getCommitActionName(), CommitStrings.getNoCommittableMessage(), null, CommitPanel.getWindow(this.owner));
			return;
		}

		if (CommitPanel.confirmCommit(CommitPanel.getContext(this.owner), this.lock.getSelectionOptions(), CommitPanel.getWindow(this.owner))) {
			if (CommitPanel.getTreeCollector(this.owner) != null && CommitPanel.getTreeCollector(this.owner).select(this.paths)) {
				this.owner.updateItem(CommitPanel.getTreeCollector(this.owner), true);
				this.owner.attachItem(CommitPanel.getTreeCollector(this.owner));
			} else {
				if (CommitPanel.getTreeCollector(this.owner) != null) {
					this.owner.updateItem(CommitPanel.getTreeCollector(this.owner), false);
				}

				ChangeSetPresenter.apply(this.paths, this.owner);
			}
		}
	}
}
