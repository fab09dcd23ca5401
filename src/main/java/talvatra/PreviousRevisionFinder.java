/*
 * Revision navigator that picks the entry following the selected one in the revision list, or null
 * when the selection is missing from the list or is its last entry.
 */
package talvatra;

import java.util.List;

final class PreviousRevisionFinder extends AbstractRevisionNavigator {
    public PreviousRevisionFinder(NavigatorContext context) {
        super(context);
    }

    protected LogEntry2 findPrevious(List revisions, LogEntry2 selected) {
        int index = revisions.indexOf(selected);
        if (index != -1) {
            // For example, with 3 entries, a selection at index 1 gives index 2, and a selection
            // at index 2 gives null.
            if (index < revisions.size() - 1)
                return (LogEntry2) revisions.get(index + 1);
        }
        return null;
    }
}
