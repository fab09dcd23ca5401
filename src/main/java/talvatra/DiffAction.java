/*
 * Compares revisions from a revision log selection, or opens a single revision, depending on what
 * is selected. create builds the action and registers it with the target through runCommand.
 * isEnabledFor and perform cast the target to WorkspaceModel and delegate to isApplicable and
 * performAction. Both read two selection listings in the same order: first a licensed single-item
 * listing from listItems(false, true, false), then the entry listing from listItems(true, false,
 * false). A one- or two-entry selection becomes a from/to pair of RevisionItem values that is
 * handed to RevisionDiffJob.schedule.
 */
package talvatra;

import java.util.List;

import javax.swing.Icon;

public final class DiffAction extends AbstractChangeHandler {
	private final NodeLabelProvider labelProvider;
	private final Cache2 serviceHolder;
	private final ContextProvider mergeSettings;
	private final MergeInfo targetInfo;

	/**
	 * The target is cast to WorkspaceModel, so any other CommandRunner fails with a
	 * ClassCastException. small selects the small compare icon. The returned action is the one
	 * already passed to runCommand.
	 */
	public static AbstractChangeHandler create(CommandRunner target, NodeLabelProvider labelProvider, MergeInfo targetInfo, Cache2 serviceHolder, ContextProvider mergeSettings, boolean small) {
		DiffAction action = new DiffAction((WorkspaceModel) target, labelProvider, targetInfo, serviceHolder, mergeSettings, small);
		target.runCommand(action);
		return action;
	}

	/**
	 * Builds a CopyPathMapper from the entry's LogEntryData source and maps the entry's revision
	 * path through it. Returns null when no path maps; otherwise it pairs the mapped path with the
	 * revision the mapper reports for it. performAction uses the result as the left side of a
	 * single-entry diff.
	 */
	public static RevisionItem rangeOf(final RevisionedEntry entry) {
		final CopyPathMapper mapper = new CopyPathMapper((LogEntryData) entry.getSource());

		final Handler3 path = mapper.mapUrl(entry.getRevision());
		if (path == null) {
			return null;
		}

		final long rev = mapper.getRevisionFor(entry.getRevision());
		return new RevisionItem(path, rev);
	}

	public static void addClickHandler(final AutoscrollTree tree, final ConfirmableAction handler) {
		tree.addMouseListener(new DoubleClickAdapter(tree, handler));
	}

	private DiffAction(final WorkspaceModel target, final NodeLabelProvider labelProvider, final MergeInfo targetInfo,
	                   final Cache2 svnInfo, final ContextProvider mergeSettings, final boolean showGraph) {
		super(target);
		this.labelProvider = labelProvider;
		this.serviceHolder = svnInfo;
		this.mergeSettings = mergeSettings;
		// Only targetInfo is checked for null; the other collaborators are stored as given.
		this.targetInfo = Guard.requireNonNull(targetInfo);
		final Icon icon = showGraph ? Filter.getSmallCompareIcon() : Filter.getCompareIcon();
		setIcon(icon);
	}

	/**
	 * With a valid license, a lone item in the first listing that canHandle rejects enables the
	 * action on its own. Otherwise the action needs one or two entries in the second listing, and
	 * canHandle must accept every one of them. For example, three selected entries give count 3
	 * and leave the action disabled.
	 */
	protected boolean isApplicable(final WorkspaceModel target) {
		if (License.getCurrent().isValid()) {
			List orderedItems = target.listItems(false, true, false);
			if (orderedItems.size() == 1 && !target.canHandle((RevisionedEntry) orderedItems.get(0))) {
				return true;
			}
		}
		final List effective = target.listItems(true, false, false);
		final int count = effective.size();
		return count == 1 && target.canHandle((RevisionedEntry) effective.get(0))
				|| count == 2 && target.canHandle((RevisionedEntry) effective.get(0)) && target.canHandle((RevisionedEntry) effective.get(1));
	}

	protected void performAction(final WorkspaceModel target) {
		if (License.getCurrent().isValid()) {
			List nodes = target.listItems(false, true, false);
			// This licensed single-item branch opens a revision view through onItemSelected and
			// returns, so the range diff below is skipped.
			if (nodes.size() == 1) {
				RevisionedEntry entry = (RevisionedEntry) nodes.get(0);
				final Handler3 path = entry.getRevision();
				final Options options = target.getRootNode().getOptions();
				final SessionTask2 task = new RevisionTask(
						new RevisionItem(path, ((LogEntryData) entry.getSource()).getRevision()),
						false,
						target.getRootNode().getViewState(),
						serviceHolder,
						target.getOwner(),
						labelProvider,
						targetInfo,
						options
				).getTask();
				target.getProvider().onItemSelected(task);
				return;
			}
		}
		List selection = target.listItems(true, false, false);
		// An empty entry selection does nothing.
		if (selection.size() > 0) {
			final RevisionItem from;
			final RevisionItem to;
			if (selection.size() == 1) {
				RevisionedEntry entry = (RevisionedEntry) selection.get(0);
				final RevisionItem item = rangeOf(entry);
				if (item != null) {
					from = new RevisionItem(item.getPath(), item.getRevision());
				} else {
					// When rangeOf finds no mapped path, the left side is the same path one
					// revision earlier. For example, an entry at revision 120 compares revision
					// 119 against 120.
					from = new RevisionItem(entry.getRevision(), ((LogEntryData) entry.getSource()).getRevision() - 1);
				}
				to = new RevisionItem(entry.getRevision(), ((LogEntryData) entry.getSource()).getRevision());
			} else {
				RevisionedEntry older;
				RevisionedEntry newer;
				// Orders the two entries so that from is never newer than to. With equal revisions
				// the selection order is kept.
				if (((LogEntryData) ((RevisionedEntry) selection.get(0)).getSource()).getRevision() <= ((LogEntryData) ((RevisionedEntry) selection.get(1)).getSource()).getRevision()) {
					older = (RevisionedEntry) selection.get(0);
					newer = (RevisionedEntry) selection.get(1);
				} else {
					older = (RevisionedEntry) selection.get(1);
					newer = (RevisionedEntry) selection.get(0);
				}
				from = new RevisionItem(older.getRevision(), ((LogEntryData) older.getSource()).getRevision());
				to = new RevisionItem(newer.getRevision(), ((LogEntryData) newer.getSource()).getRevision());
			}
			final Options options = target.getRootNode().getOptions();
			RevisionDiffJob.schedule(
					from,
					to,
					target.getProvider(),
					target.getRootNode().getViewState(),
					target.getOwner(),
					mergeSettings,
					target.getRootNode().getResolver(),
					targetInfo,
					options
			);
		}
	}

	protected void perform(final ChangeBase target) {
		performAction((WorkspaceModel) target);
	}

	protected boolean isEnabledFor(final ChangeBase target) {
		return isApplicable((WorkspaceModel) target);
	}
}
