/*
 * Manages cached repository layout entries used for switch operations. resolve checks the license
 * and the working-copy URL, then delegates to a factory. canResolve looks up the cached entry for
 * a URL, drops stale entries and decides whether to ask the user. check shows the
 * MergeSettingsPanel, and on confirmation replaces the cached entry.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Caches switch entries and asks the user for new ones.
 */
public final class ConflictResolver4 {
	public static Entry resolve(ItemFactory2 factory, Node node, boolean switchOp, Context context, ActionSource listener) {
		// With an invalid license, null is returned and the factory is not called.
		if (!License.getCurrent().isValid()) {
			return null;
		}

		Handler3 url = node.getSource();

		Handler3 workingCopyRoot;
		try {
			workingCopyRoot = UrlResolver.getUrlOf(context, node.getKind());
		} catch (SVNException e) {
			// A failed URL lookup is passed on as a null working copy root.
			workingCopyRoot = null;
		}

		return factory.createFor(url, workingCopyRoot, switchOp, listener);
	}

	private final TagBranchLayouts cache;

	private MergeSettingsPanel checker;

	public ConflictResolver4(TagBranchLayouts cache) {
		this.cache = cache;
	}

	public boolean canResolve(Handler3 url, Handler3 workingCopyRoot, boolean switchOp, ActionSource listener) {
		Entry entry;
		// Each pass removes a cached entry whose root lies under workingCopyRoot without being its
		// ancestor, then looks again. The loop stops when no entry is found or the entry found is
		// kept.
		while (true) {
			entry = cache.find(url, false);
			if (entry == null) {
				break;
			}

			Handler3 entrySwitchUrl = entry.getRoot();
			if (workingCopyRoot == null || !workingCopyRoot.isAncestorOf(entrySwitchUrl) || entrySwitchUrl.isAncestorOf(workingCopyRoot)) {
				break;
			} else {
				// cached switch URL is below the new switch URL, remove it from cache
				cache.remove(entry);
			}
		}
		if (entry != null) {
			// No dialog is shown, and false is returned, in two cases. One is an unconfigured
			// entry outside a switch. The other is an entry whose layout already resolves the URL.
			if (!entry.isConfigured() && !switchOp) {
				return false;
			}
			if (entry.getLayout() != null && entry.getLayout().resolveInfo(url) != null) {
				return false;
			}
		}

		return check(url, workingCopyRoot, listener, switchOp);
	}

	public boolean check(Handler3 url, Handler3 workingCopyRoot, ActionSource listener,
			boolean initAsNonSwitch) {
		if (url == null) {
			return false;
		}

		// Without a working copy root, the root of the URL (its empty path) is used.
		if (workingCopyRoot == null) {
			workingCopyRoot = Handler3.withEmptyPath(url);
		}

		// The panel is created on first use and then reused, keeping the listener from that first
		// call.
		if (checker == null) {
			checker = new MergeSettingsPanel(listener);
		}

		Entry entry = cache.find(url, false);
		Entry origEntry = entry;
		if (entry == null) {
			// A URL with no cached entry gets a detected layout as its starting point.
			entry = Entry.detectLayout(url);
		}

		checker.loadParameters(entry, workingCopyRoot, url, initAsNonSwitch);

		if (!MessageDialogs.show(checker, listener)) {
			return false;
		}

		// The old entry is removed before the edited one is added, so the cache does not hold
		// both.
		if (origEntry != null) {
			cache.remove(origEntry);
		}
		cache.addLayout(entry);

		return true;
	}
}
