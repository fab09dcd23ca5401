/*
 * Fixed set of working-copy node states, each with a name, a priority and two flags, plus derived
 * state sets and the mapping from an SVN status. The static block creates the states in
 * declaration order. Each constructor appends to allStatuses and gets the list size as its
 * priority, so OBSTRUCTED has 0 and REMOTE has 14. When fromStatus combines the contents state and
 * the property state, the lower number wins.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class NodeState
{
	/**
	 * Must exist before the first constructor runs, because each constructor appends to it; for
	 * that reason the static block assigns it first.
	 */
	private static final List allStatuses;

	public final static NodeState OBSTRUCTED;
	public final static NodeState INCOMPLETE;
	public final static NodeState CONFLICT;
	public final static NodeState MISSING;
	public final static NodeState UNVERSIONED;
	public final static NodeState REMOVED;
	public final static NodeState ADDED;
	public final static NodeState REPLACED;
	public final static NodeState COPIED;
	public final static NodeState HISTORY_SCHEDULED;
	public final static NodeState MODIFIED;

	public final static NodeState UNCHANGED;

	public final static NodeState IGNORED;
	public final static NodeState NESTED_ROOT;
	public final static NodeState REMOTE;

	public final static Set displayedStatuses;
	public final static Set addedStatuses;
	public final static Set existingStatuses;
	public final static Set VERSIONED_STATUSES;

	static
	{
		allStatuses = new ArrayList();

		OBSTRUCTED = new NodeState("obstructed", false, true, allStatuses.size());
		INCOMPLETE = new NodeState("incomplete", true, true, allStatuses.size());

		CONFLICT = new NodeState("conflict", true, true, allStatuses.size());
		MISSING = new NodeState("missing", true, true, allStatuses.size());
		UNVERSIONED = new NodeState("unversioned", false, true, allStatuses.size());

		REMOVED = new NodeState("removed", true, true, allStatuses.size());
		ADDED = new NodeState("added", true, true, allStatuses.size());
		REPLACED = new NodeState("replaced", true, true, allStatuses.size());
		COPIED = new NodeState("copied", true, true, allStatuses.size());
		HISTORY_SCHEDULED = new NodeState("historyScheduled", true, true, allStatuses.size());

		MODIFIED = new NodeState("modified", true, true, allStatuses.size());

		UNCHANGED = new NodeState("unchanged", true, false, allStatuses.size());

		IGNORED = new NodeState("ignored", false, false, allStatuses.size());

		NESTED_ROOT = new NodeState("nested-root", false, false, allStatuses.size());
		REMOTE = new NodeState("remote", false, false, allStatuses.size());

		// Holds each state built with the visible flag set. It stays a plain HashSet, while the
		// sets derived from it are wrapped as unmodifiable.
		displayedStatuses = collectVisible();

		// Each derived set is the displayed set minus the listed states: ADDED, COPIED and
		// REPLACED here, MISSING and REMOVED below.
		addedStatuses = difference(displayedStatuses,
				new NodeState[]{NodeState.ADDED, NodeState.COPIED, NodeState.REPLACED});

		existingStatuses = difference(displayedStatuses,
				new NodeState[]{NodeState.MISSING, NodeState.REMOVED});
		// Collects the states whose isVersioned() is true. isVersioned() returns the visible flag,
		// so this set holds the same states as displayedStatuses.
		VERSIONED_STATUSES = collectVersioned();
	}

	private static Set collectVersioned()
	{
		HashSet versioned = new HashSet();
		for (Iterator it = allStatuses.iterator(); it.hasNext(); ) {
			NodeState state = (NodeState) it.next();
			if (state.isVersioned()) {
				versioned.add(state);
			}
		}
		return Collections.unmodifiableSet(versioned);
	}

	/**
	 * of, union and difference each copy into a new HashSet before wrapping it, so the arguments
	 * passed in are never changed.
	 */
	public static Set of(NodeState[] states)
	{
		return Collections.unmodifiableSet(new HashSet(Arrays.asList(states)));
	}

	public static Set union(Set set1, NodeState[] set2)
	{
		Set result = new HashSet(set1);
		result.addAll(Arrays.asList(set2));
		return Collections.unmodifiableSet(result);
	}

	public static Set difference(Set set1, NodeState[] set2)
	{
		Set result = new HashSet(set1);
		result.removeAll(Arrays.asList(set2));
		return Collections.unmodifiableSet(result);
	}


	public static NodeState fromStatus(SVNStatus status)
	{
		// A contents status of none maps to null and ends up as OBSTRUCTED.
		NodeState nodeState = fromType(status.getContentsStatus());
		if (nodeState == null)
		{
			nodeState = OBSTRUCTED;
		}
		else if (status.isCopied())
		{
			// For a copied item, ADDED becomes COPIED and UNCHANGED becomes HISTORY_SCHEDULED; any
			// other state stays as it is.
			if (nodeState == ADDED)
			{
				nodeState = COPIED;
			}
			else if (nodeState == UNCHANGED)
			{
				nodeState = HISTORY_SCHEDULED;
			}
		}
		NodeState propertyState = fromType(status.getPropertiesStatus());
		// The property state wins when its priority number is not higher or when the contents
		// state is IGNORED. Example: contents normal gives UNCHANGED at 11 and properties modified
		// gives MODIFIED at 10, so MODIFIED is returned. Contents conflicted at 2 with modified
		// properties stays CONFLICT. A properties status of none yields null and changes nothing.
		if (propertyState != null && (propertyState.priority <= nodeState.priority || nodeState == IGNORED))
		{
			nodeState = propertyState;
		}
		return nodeState;
	}

	private final String name;
	private final int priority;
	private final boolean visible;
	private final boolean versioned;


	private NodeState(String name, boolean visible, boolean versioned, int priority)
	{
		Guard.requireNonNull(name);

		this.name = name;
		this.priority = priority;
		this.visible = visible;
		this.versioned = versioned;
		allStatuses.add(this);
	}

	public String toString()
	{
		return this.name;
	}

	public boolean isVisible()
	{
		return this.visible;
	}

	/** The first flag: the states under version control (the second one marks local changes). */
	public boolean isVersioned()
	{
		return this.visible;
	}

	public boolean isChanged()
	{
		return this.versioned;
	}

	private static Set collectVisible()
	{
		HashSet visible = new HashSet();
		for (Iterator it = allStatuses.iterator(); it.hasNext(); )
		{
			NodeState state = (NodeState)it.next();
			if (state.isVisible())
			{
				visible.add(state);
			}
		}
		return visible;
	}

	private static NodeState fromType(SVNStatusType type)
	{
		// STATUS_NONE is the only type that yields null; EXTERNAL and NORMAL both map to
		// UNCHANGED, and any type not listed falls back to OBSTRUCTED.
		if (type == SVNStatusType.STATUS_NONE)
			return null;
		if (type == SVNStatusType.STATUS_ADDED)
			return ADDED;
		if (type == SVNStatusType.STATUS_CONFLICTED)
			return CONFLICT;
		if (type == SVNStatusType.STATUS_DELETED)
			return REMOVED;
		if (type == SVNStatusType.STATUS_EXTERNAL)
			return UNCHANGED;
		if (type == SVNStatusType.STATUS_IGNORED)
			return IGNORED;
		if (type == SVNStatusType.STATUS_INCOMPLETE)
			return INCOMPLETE;
		if (type == SVNStatusType.STATUS_MISSING)
			return MISSING;
		if (type == SVNStatusType.STATUS_MODIFIED)
			return MODIFIED;
		if (type == SVNStatusType.STATUS_NORMAL)
			return UNCHANGED;
		if (type == SVNStatusType.STATUS_OBSTRUCTED)
			return OBSTRUCTED;
		if (type == SVNStatusType.STATUS_REPLACED)
			return REPLACED;
		if (type == SVNStatusType.STATUS_UNVERSIONED)
			return UNVERSIONED;
		return OBSTRUCTED;
	}
}
