/*
 * Captures facts about a list of Fetcher entries once, at construction: the set of states of
 * listed entries, whether every entry is listed and flagged, and whether those states fall within
 * three NodeState sets. Queries answer from these fields. Each state query is false unless every
 * entry is listed, and the modified and removable checks also require the displayed-status check
 * to pass. An empty list makes every query true, because an empty state set is contained in any
 * set.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class EntryStatesSnapshot {

    // Fields =================================================================

    private final Set states;
    private final boolean allHaveState;
    private final boolean versioned;
    private final boolean modified;
    private final boolean removable;
    private final boolean eligible;

    // Setup ==================================================================

    public EntryStatesSnapshot(List entries) {
        // collectStates skips unlisted entries, so the set can be empty even for a non-empty list.
        // The three containsAll checks then hold trivially, which is why the queries also test
        // allHaveState.
        states = collectStates(entries);
        versioned = NodeState.displayedStatuses.containsAll(states);
        modified = NodeState.addedStatuses.containsAll(states);
        removable = NodeState.existingStatuses.containsAll(states);
        allHaveState = checkAllHaveState(entries);
        eligible = checkAllEligible(entries);
    }

    // Accessing ==============================================================

    public boolean allHaveState() {
        return allHaveState;
    }

    public boolean allEligible() {
        return eligible;
    }

    // The forms first-commit callers use (Event).
    public boolean isAllKeyed() {
        return allHaveState();
    }

    public boolean isAllFlagged() {
        return allEligible();
    }

    public boolean onlyContains(NodeState state) {
        return allInState(state);
    }

    public boolean allInFirst() {
        return allVersioned();
    }

    public boolean allInSecond() {
        return allModified();
    }

    public boolean allInThird() {
        return allRemovable();
    }

    public boolean containsAll2(Set allowedStates) {
        return allIn(allowedStates);
    }

    public boolean allInState(NodeState state) {
        if (!allHaveState) {
            return false;
        }
        // True when the collected states are empty or are exactly this one state. For example,
        // listed entries that all share one state give true for that state and false for any
        // other.
        return Collections.singleton(state).containsAll(states);
    }

    public boolean allVersioned() {
        if (!allHaveState) {
            return false;
        }
        return versioned;
    }

    public boolean allModified() {
        // Goes through allVersioned, so a list with an unlisted entry or a state outside the
        // displayed set fails before the added-status check is consulted.
        if (!allVersioned()) {
            return false;
        }
        return modified;
    }

    public boolean allRemovable() {
        if (!allVersioned()) {
            return false;
        }
        return removable;
    }

    public boolean allIn(Set allowedStates) {
        if (!allHaveState) {
            return false;
        }
        return allowedStates.containsAll(states);
    }

    // Helpers ================================================================

    private static boolean checkAllEligible(List entries) {
        for (Iterator i = entries.iterator(); i.hasNext();) {
            Fetcher entry = (Fetcher) i.next();
            if (!entry.isFlagged()) {
                return false;
            }
        }
        return true;
    }

    private static boolean checkAllHaveState(List entries) {
        for (Iterator i = entries.iterator(); i.hasNext();) {
            Fetcher entry = (Fetcher) i.next();
            if (!entry.isListed()) {
                return false;
            }
        }
        return true;
    }

    private static Set collectStates(List entries) {
        Set result = new HashSet();
        for (Iterator i = entries.iterator(); i.hasNext();) {
            Fetcher entry = (Fetcher) i.next();
            if (!entry.isListed()) {
                continue;
            }
            result.add(entry.getState());
        }
        return result;
    }
}
