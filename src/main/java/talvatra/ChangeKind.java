/*
 * A fixed set of four change kinds, each with a key, a display label and a rank. fromEvent
 * classifies Subversion events into these kinds, and compare orders them by rank.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

public final class ChangeKind
implements Named
{

    public static final ChangeKind MODIFIED = new ChangeKind("modified", "Modified",  0);
    public static final ChangeKind ADDED    = new ChangeKind("added"   , "Added",     1);
    public static final ChangeKind REMOVED  = new ChangeKind("removed" , "Removed",   2);
    public static final ChangeKind UNCHANGED = new ChangeKind("unchanged", "Unchanged", 3);


    /**
     * Unchanged updates are checked first, so they win over the action mapping. Plain and update
     * adds map to ADDED, plain and update deletes map to REMOVED, and every other action counts as
     * MODIFIED.
     */
    public static ChangeKind fromEvent(SVNEvent event)
    {
        if (NotificationEventHandler.isUpdateUnchanged(event)) {
            return UNCHANGED;
        }

        SVNEventAction action = event.getAction();
        if (action == SVNEventAction.ADD || action == SVNEventAction.UPDATE_ADD) {
            return ADDED;
        }
        else if (action == SVNEventAction.DELETE || action == SVNEventAction.UPDATE_DELETE) {
            return REMOVED;
        }
        else {
            return MODIFIED;
        }
    }


    /**
     * A null kind always sorts after a non-null one, whatever the reverse flag. Two nulls compare
     * equal.
     */
    public static int compare(ChangeKind one, ChangeKind other, boolean reverse)
    {
        if (one == null) {
            if (other == null) {
                return 0;
            }
            else {
                return 1;
            }
        }
        else if (other == null) {
            return -1;
        }
        else {
            // Negating the rank comparison puts higher ranks first, so with both flags off
            // UNCHANGED (3) precedes REMOVED (2), ADDED (1) and MODIFIED (0). CompareUtils then
            // applies the reverse flag.
            return CompareUtils.compareWithOrder(CompareUtils.compareLong(one.rank, other.rank) * -1, reverse);
        }
    }


    private final String key;
    private final String label;
    private final int rank;


    private ChangeKind(String key, String label, int rank)
    {
        this.key = key;
        this.label = label;
        this.rank = rank;
    }


    public String getName()
    {
        return label;
    }


    /**
     * Returns the lowercase key, while getName returns the capitalised label.
     */
    public String toString()
    {
        return key;
    }
}
