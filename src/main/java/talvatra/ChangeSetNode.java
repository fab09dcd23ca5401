/*
 * Tree node that stands for a change set under a parent node; its label is the change set's
 * summary, and finish prunes the node through FileNode's prune.
 */
package talvatra;

public final class ChangeSetNode extends FileNode {
	private final Filter2 changeSet;

	public ChangeSetNode(Filter2 changeSet, Fetcher parent) {
		super(parent, null);

		Guard.requireNonNull(changeSet);

		this.changeSet = changeSet;
	}

	public String toString() {
		return new StringBuffer().append("changeSet: ").append(changeSet.getSummary()).toString();
	}

	public String getLabel() {
		return changeSet.getSummary();
	}

	public Filter2 getRoot2() {
		return changeSet;
	}

	public boolean finish() {
		return prune();
	}
}
