package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of {@link RevisionCallbacks} that collects all incoming
 * statuses in a map.
 */
public final class MetadataMap implements RevisionCallbacks {
	private final Map statuses = new HashMap();
	private final Map nodeStates = new HashMap();

	public void refresh() {
		// Do nothing
	}

	public void addPath(RepositoryPath path, ExternalStatus externalStatus, boolean refresh) {
		nodeStates.put(path, NodeState.fromStatus(externalStatus));
	}

	public boolean hasPath(RepositoryPath node) {
		// Always true: every path is accepted.
		return true;
	}

	/**
	 * A repeated entry replaces its earlier status.
	 */
	public void addEntry(FilePath entry, ExternalStatus svnStatus) {
		statuses.put(entry, WorkingCopyStatus2.fromStatus(svnStatus));
	}

	/**
	 * Get the collected statuses map.
	 *
	 * @return an unmodifiable map with the entries as keys and the statuses as values.
	 */
	public Map getUnmodifiableMap() {
		// The returned view reflects later additions, but callers cannot modify it.
		return Collections.unmodifiableMap(this.statuses);
	}
}
