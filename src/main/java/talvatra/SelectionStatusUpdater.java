/*
 * Builds the status-bar text for the current single selection. It takes the one item of the status
 * model if that model is non-empty, and otherwise the workspace's single selection. It then writes
 * the entry's name and revision labels, or clears the text when nothing resolves.
 */
package talvatra;

import java.io.File;

/**
 * Shows the currently selected entry and its revision in a status view.
 */
public final class SelectionStatusUpdater implements Refreshable {
	private final ModelSource workspace;
	private final StatusBar statusView;
	private final NodeLabelProvider revisionFormatter;
	private final ViewContext viewContext;

	public SelectionStatusUpdater(
			ModelSource workspace,
			StatusBar statusView,
			NodeLabelProvider revisionFormatter,
			ViewContext viewContext)
	{
		this.workspace = workspace;
		this.statusView = statusView;
		this.revisionFormatter = revisionFormatter;
		this.viewContext = viewContext;
	}

	public void refresh() {
		File root = null;
		Handler3 revision = null;
		Node selection = null;

		Context ctx = this.workspace.getContext();
		if (ctx != null) {
			// Prefer the single item of the status model
			SelectionState2 treeModel = viewContext.getStatusModel();
			// Once the status model holds anything, the workspace selection is not consulted, even
			// when no single item comes back.
			if (treeModel.size() > 0) {
				ChangeItem item = treeModel.getSingleItem();
				if (item != null) {
					root = ctx.toFile(item.getLocalPath());
					revision = item.getLabelSource();
					selection = item;
				}
			} else {
				// Otherwise resolve the workspace selection
				Event sel = this.viewContext.getPreferences();
				Fetcher entry = sel.getSingleSelection();
				if (entry != null) {
					root = ctx.toFile(entry.getLocalPath());
					revision = entry.getLabelSource();
					selection = entry;
				}
			}
		}

		// With no context or no single selection, the status view is left empty.
		if (root == null) {
			this.statusView.setText("");
		} else {
			StringBuffer msgBuf = new StringBuffer();
			msgBuf.append("Selected ");

			// The name is omitted for an entry whose local path has no parent.
			if (selection != null && selection.getLocalPath().getParent() != null) {
				msgBuf.append(selection.getDisplayName()).append(" ");
			}
			if (revision != null) {
				String displayRevision = this.revisionFormatter.labelOf(revision);
				msgBuf.append(displayRevision);

				String rootRevision = RevisionLabelFormatter.INSTANCE.labelOf(revision);
				// For the working root, the standard revision label is added after a comma when it
				// differs from the injected formatter's label, giving "Selected " followed by both
				// labels.
				if (CompareUtils.equalsNullSafe(ctx.getWorkingRoot(), root) && !CompareUtils.equalsNullSafe(displayRevision, rootRevision)) {
					msgBuf.append(", " + rootRevision);
				}
			} else {
				// An entry without a revision shows as "Selected (unversioned)", or with its name
				// before that text.
				msgBuf.append("(unversioned)");
			}

			this.statusView.setText(msgBuf.toString());

			// With an invalid license, a hint is shown when the status model holds only
			// case-changed entries or the preferences can apply the missing state.
			if (!License.getCurrent().isValid()) {
				if (viewContext.getStatusModel().containsOnly(WorkingCopyStatus2.CASE_CHANGED)
						|| this.viewContext.getPreferences().canApply(NodeState.MISSING, false))
				{
					this.viewContext.showMessage("Fix strange working<br>copy states easily?");
				}
			}
		}
	}

}
