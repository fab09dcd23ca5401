/*
 * Keeps an ordered list of history entries in which index 0 counts as the newest. setEntries
 * replaces the whole list and moveToFront promotes an entry by revision, while isLatest,
 * describeState and search read that order. An entry's position sets its fade value, and search
 * hands each entry in turn to the query.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class ChangeHistory {
    private final List<HistoryEntry> entries = new ArrayList<HistoryEntry>();

    public ChangeHistory() {
    }

    public void setEntries(List<HistoryEntry> entries) {
        // Copies the caller's entries rather than keeping the list, so later changes to that list
        // do not reach this history.
        this.entries.clear();
        this.entries.addAll(entries);
    }

    public List<HistoryEntry> getEntries() {
        return Collections.unmodifiableList(this.entries);
    }

    public boolean isLatest(int revision) {
        if (this.entries.isEmpty()) {
            return false;
        }

        final HistoryEntry change = this.entries.get(0);
        if (change.getRevision() != revision) {
            return false;
        }

        return !change.isObsolete();
    }

    public void moveToFront(HistoryEntry change) {
        Guard.requireNonNull(change);

        // Removes only the first entry with the same revision before the given entry is inserted
        // at index 0.
        for (Iterator<HistoryEntry> it = this.entries.iterator(); it.hasNext();) {
            final HistoryEntry current = it.next();
            if (current.getRevision() == change.getRevision()) {
                it.remove();
                break;
            }
        }

        this.entries.add(0, change);
    }

    public void describeState(int revision, SortIndicator description) {
        final int entryCount = this.entries.size();
        int entryPos = 0;

        for (HistoryEntry change : this.entries) {
            if (change.getRevision() == revision) {
                description.setSortOrder(change.isObsolete()
                     ? SortIndicator.DESCENDING : SortIndicator.ASCENDING);
                // Alpha falls with position: with 4 entries, index 0 gives 4/4 = 1.0 and index 3
                // gives 1/4 = 0.25, so it never reaches 0.
                description.setAlpha((double)(entryCount - entryPos) / (double)entryCount);
                return;
            }

            entryPos++;
        }

        // A revision not in the list gets no sort order, and its alpha is left as it was.
        description.setSortOrder(SortIndicator.NONE);
    }

    /**
     * Returns the first nonzero result from the query, newest entry first, or 0 when the list is
     * empty or every entry yields 0.
     */
    public int search(int revision1, int revision2, ObservableTableModel query) {
        for (HistoryEntry change : this.entries) {
            final int result = query.findIndex(revision1, revision2, change.getRevision(), change.isObsolete());
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }
}
