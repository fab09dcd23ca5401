package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * DataSource containing information about the state of the current selection.
 */
public final class Event {
	public static final Event EMPTY = new Event(new ArrayList());

	private final List selectionRules;
	private final EntryStatesSnapshot selectionState;

	public Event(List list) {
		// Copied so later changes to the caller's list do not change this selection.
		this.selectionRules = Collections.unmodifiableList(new ArrayList(list));
		this.selectionState = new EntryStatesSnapshot(list);
	}

	/**
	 * Return the only selected node or <code>null</code> if the set of selected nodes
	 * does not consist of exactly one element.
	 */
	public Fetcher getSingleSelection() {
		// Null for both an empty selection and a selection of two or more nodes.
		return selectionRules.size() == 1 ? (Fetcher)selectionRules.iterator().next() : null;
	}

	// The forms the actions call: getTarget(), getEntry() and getNode() are getSingleSelection().
	public Fetcher getTarget() {
		return getSingleSelection();
	}

	public Fetcher getEntry() {
		return getSingleSelection();
	}

	public Fetcher getNode() {
		return getSingleSelection();
	}

	// LocalChangesView's forms: getFetcher() is getSingleSelection(), and isApplicable is
	// isSingleSelectable, since its action compares the one selected node.
	public Fetcher getFetcher() {
		return getSingleSelection();
	}

	public boolean isApplicable(boolean nonActionable) {
		return isSingleSelectable(nonActionable);
	}

	public boolean matches(Set accessKinds, boolean nonActionable) {
		return canApplyToAll(accessKinds, nonActionable);
	}

	public boolean getFlag(Set accessKinds, boolean nonActionable) {
		return canApplyToAll(accessKinds, nonActionable);
	}

	public boolean isEnabled() {
		return isAlwaysEnabled();
	}

	public boolean allowsDefault() {
		return selectionState.allHaveState();
	}

	/**
	 * Returns true if the selection has exactly one node and the node can be used as parameter for an action.
	 *
	 * @param nonActionable Indicates if a non-actionable node should be considered of if these
	 *                      should be ignored
	 */
	public boolean isSingleSelectable(boolean nonActionable) {
		// The size check matters when nonActionable is true, because isActionable then accepts any
		// selection.
		return isActionable(nonActionable) && selectionRules.size() == 1;
	}

	/**
	 * Returns true if the selection has exactly one node and only contains the given state.
	 *
	 * @param nonActionable Indicates if a non-actionable node should be considered of if these
	 *                      should be ignored
	 */
	public boolean canApply(NodeState state, boolean nonActionable) {
		return isActionable(nonActionable) && selectionRules.size() == 1 && selectionState.allInState(state);
	}

	public boolean canMerge(boolean nonActionable) {
		// The empty check only matters when nonActionable is true; otherwise isActionable already
		// requires exactly one node.
		if (!isActionable(nonActionable) || selectionRules.isEmpty()) {
			return false;
		}

		return selectionState.allVersioned();
	}

	public boolean canDelete(boolean nonActionable) {
		if (!isActionable(nonActionable) || selectionRules.isEmpty()) {
			return false;
		}

		return selectionState.allModified();
	}

	public boolean canEdit(boolean nonActionable) {
		if (!isActionable(nonActionable) || selectionRules.isEmpty()) {
			return false;
		}

		return selectionState.allRemovable();
	}

	public boolean canApplyToAll(Set accessKinds, boolean nonActionable) {
		if (!isActionable(nonActionable) || selectionRules.isEmpty()) {
			return false;
		}

		return selectionState.allIn(accessKinds);
	}

	public boolean isAlwaysEnabled() {
		return selectionState.allEligible();
	}

	/**
	 * With nonActionable true, every selection passes. Otherwise only a single node whose source
	 * is not restricted passes, so all can* checks then require exactly one node.
	 */
	private boolean isActionable(boolean nonActionable) {
		if (nonActionable) {
			return true;
		}

		return selectionRules.size() == 1 && !((Fetcher)selectionRules.get(0)).getSource2().isRoot();
	}
}
