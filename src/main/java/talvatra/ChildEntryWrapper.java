/*
 * Turns the conflict pairs the cache lists for a changed comparison entry into one wrapper each,
 * used as that entry's children; a wrapper only hands its pair back.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Wrapper for the conflict pairs of a changed entry.
 */
final class ChildEntryWrapper {
	public static List wrapChildren(RecompareState parent, DocumentCache cache) {
		if (parent.getStatus() != ComparisonStatus.CHANGED) {
			// Any status other than CHANGED yields the shared immutable empty list, so the cache
			// is never asked for changes.
			return Collections.EMPTY_LIST;
		}

		final List entries = new ArrayList();

		final List changes = cache.getChanges(parent);
		for (final Iterator it = changes.iterator(); it.hasNext(); ) {
			final ConflictPair entry = (ConflictPair) it.next();

			entries.add(new ChildEntryWrapper(entry));
		}
		return entries;
	}

	private final ConflictPair entry;

	private ChildEntryWrapper(ConflictPair entry) {
		Guard.requireNonNull(entry);

		this.entry = entry;
	}

	/**
	 * Returns the wrapped entry.
	 */
	public ConflictPair getEntry() {
		return entry;
	}

	public ConflictPair getRevision() {
		return getEntry();
	}
}
