package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * A variant of the {@link CommitPanel2 commit panel} that shows the log
 * of a repository location.
 */
final class AnnotatePanel extends CommitPanel2 implements TimedEventHandler {

	/**
	 * Revision selector.
	 */
	private final RevisionSelector2 selection;

	private final AnnotateService service;
	private final boolean commitEnabled;

	private final LogFetcher logFetcher;
	private final String title;

	/**
	 * Manager for tool- resp. menu bar actions.
	 */
	private LogWindowSupport windowSupport;

	/**
	 * Display the log for the given resource.
	 */
	public static void show(RepositoryLocation repoLocation, List rpl, AnnotateService service, WorkingCopyOptions options, boolean commitEnabled, ChangeEntry2 entryPath, WindowBounds bounds) {
		// The selector uses the service's resolver and model and the callback's filter settings;
		// rpl then restricts it before the panel is built.
		RevisionSelector2 selection = new RevisionSelector2(service.getResolver(), service.getModel(),
				service.getCallback().getDateTimeFormats().getDateTimeFormat());

		selection.setFilter(rpl);

		AnnotatePanel panel = new AnnotatePanel(repoLocation, selection, service, options, commitEnabled, entryPath);

		AbstractFrameContent.show(panel, bounds, service.getOptions());
	}

	/**
	 * Create a new log panel.
	 */
	private AnnotatePanel(RepositoryLocation repoLocation, RevisionSelector2 selection, AnnotateService service, WorkingCopyOptions options,
	                      boolean commitEnabled, ChangeEntry2 entryPath) {
		super(repoLocation, selection, service, entryPath);

		this.selection = selection;
		this.service = service;
		this.commitEnabled = commitEnabled;

		this.logFetcher = new LogFetcher(repoLocation, service.getProjectModel(), options, service.getSettings());

		this.title = LogLabels.logTitle(service.getResolver().labelOf(repoLocation.getBase().getPath()));
	}

	/**
	 * Fetches the log entries for the given revision and hands them to the list update task.
	 */
	public void handle(long revisionNumber, DoubleValueListener monitor, CancelToken cancelToken) {
		ConstantProvider initialRevision = new ConstantProvider(revisionNumber, 0);

		List entries = logFetcher.fetchMergedEntries(revisionNumber, false, initialRevision, monitor, cancelToken,
				getOptions(), selection.getFilterValues());

		// Entries reach the panel through EdtCheck.runLaterOnEdt, not in the calling thread.
		EdtCheck.runLaterOnEdt(new AnnotateListUpdateTask(this, entries));
	}

	public JMenuBar createMenuBar() {
		// windowSupport is only set in onOpen, so menu bar and tool bar must not be requested
		// before the panel is opened.
		return windowSupport.createMenuBar(getDialog());
	}

	public JComponent createToolBar() {
		return windowSupport.createToolbarPanel();
	}

	public Handler3 resolveUrl(ResourceEntry logEntry) {
		// Restricted to the selected directory, the entry's base URL is returned directly, without
		// resolving the target URL.
		if (windowSupport.isPathTreeRestricted()) {
			return logEntry.getRevision();
		}
		else {
			Handler3 url = logEntry.getTarget();

			if (url == null) {
				return getContext().getDefaultLabel();
			}
			else {
				// Use the target URL itself if it matches all paths of the entry
				if (matchesAll(logEntry, url)) {
					return url;
				}

				// Otherwise try the layout base resolved for the matched path, then the entry
				// root; each must cover every path of the entry, else the default URL is used.
				Entry entry = service.getConnectionSource().findEntry(url, true);
				if (entry != null) {
					PathMatch match = entry.getLayout().resolveInfo(url);
					Handler3 candidate = match != null ? entry.getLayout().getRootPath().resolve(match.getUrl()) : null;
					if (candidate != null && matchesAll(logEntry, candidate)) {
						return candidate;
					}

					candidate = entry.getRoot();
					if (candidate.isAncestorOf(url) && matchesAll(logEntry, candidate)) {
						return candidate;
					}
				}

				return getContext().getDefaultLabel();
			}
		}
	}

	public List selectItems(boolean selectRecursive, boolean selectUnversioned) {
		// Items are withheld only when selectRecursive differs from commitEnabled and
		// selectUnversioned equals it; e.g. commitEnabled true, selectRecursive false,
		// selectUnversioned true gives an empty list.
		if (commitEnabled != selectRecursive && !commitEnabled != selectUnversioned) {
			return Collections.EMPTY_LIST;
		}
		else {
			return selection.getItems();
		}
	}

	public boolean canCommit() {
		return commitEnabled;
	}

	protected void onOpen() {
		BaseFrame dialog = getDialog();
		dialog.setTitle(title);

		// Created on open because it is handed the dialog; its popups and filter menu are wired
		// into the selector before super.onOpen() runs.
		this.windowSupport = new LogWindowSupport(commitEnabled, getController(), getSecondaryAction(), getPrimaryAction(),
																service, selection, this, logFetcher, this, dialog, getContext());

		this.windowSupport.register();

		getViewModel().attachMenus(this.windowSupport.createContextPopup(), this.windowSupport.createHeaderPopup());

		selection.setPopupMenu(this.windowSupport.createPopupMenu());
		selection.installRenderer(this.windowSupport.getLogView());

		selection.installEditor(getFocusRing());

		super.onOpen();
		showBoth();
	}

	protected void onClose() {
		windowSupport.unregister();

		super.onClose();
	}

	/**
	 * Returns whether the given URL is an ancestor of all paths in the passed entry.
	 */
	static RevisionSelector2 getListModel(AnnotatePanel panel) {
		return panel.selection;
	}

	private static boolean matchesAll(ResourceEntry entry, Handler3 url) {
		// The payload is cast to a list of RevisionRange4 and each start revision is checked; an
		// empty list makes any URL match.
		List ranges = entry.getSource().getChanges();
		for (Iterator iterator = ranges.iterator(); iterator.hasNext();) {
			RevisionRange4 range = (RevisionRange4) iterator.next();
			if (!url.isAncestorOf(range.getStartRevision())) {
				return false;
			}
		}

		return true;
	}

	public Handler3 resolveUrl(RevisionedEntry entry) {
		return resolveUrl((ResourceEntry) entry);
	}

	// The forms CommitPanel2 declares: findView is resolveUrl, buildItems is selectItems.
	public Handler3 findView(RevisionedEntry entry) {
		return resolveUrl(entry);
	}

	public List buildItems(boolean selectRecursive, boolean selectUnversioned) {
		return selectItems(selectRecursive, selectUnversioned);
	}
}
