/*
 * Expand toggle bound to the filter's recursive flag: expanding sets recursive mode and the
 * record's auto-expansion together, and the expanded state is read back from isRecursive.
 */
package talvatra;

public final class ResizeHandler extends ExpandNodeAction {

	public ResizeHandler(ProjectContext2 operation) {
		super(operation);
		setIcon(Filter.getSmallViewRecursiveIcon());
		operation.addHandler(this);
	}

	protected void expandNode(FileFilterSettings settings, FlagChange record,
			boolean expand) {
		settings.setRecursive(expand);
		record.setAutoExpand(expand);
	}

	protected boolean shouldExpand(FileFilterSettings settings) {
		return settings.isRecursive();
	}
}
