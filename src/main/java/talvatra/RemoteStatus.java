/*
 * A closed set of remote status values built from Subversion status types and ranked by
 * declaration order. combine merges a status entry's content and property statuses by keeping the
 * lower rank.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.SVNStatusType;

public final class RemoteStatus implements Comparable, Named {
   private static int nextOrdinal = 0;

   /**
    * Ranks come from nextOrdinal in declaration order: OBSTRUCTED 0, ADDED 1, REMOVED 2, MODIFIED
    * 3, LATEST 4. Reordering these lines changes combine and compareTo.
    */
   public static final RemoteStatus OBSTRUCTED = new RemoteStatus("Obstructed", nextOrdinal++);
   private static final RemoteStatus ADDED = new RemoteStatus("Will be added", nextOrdinal++);
   public static final RemoteStatus REMOVED = new RemoteStatus("Will be removed", nextOrdinal++);
   private static final RemoteStatus MODIFIED = new RemoteStatus("Will be modified", nextOrdinal++);
   public static final RemoteStatus LATEST = new RemoteStatus("Latest", nextOrdinal++);
   // The "no remote change" state under the name the state column reads.
   public static final RemoteStatus UNMODIFIED = LATEST;

   private final int rank;
   private final String label;

   public static boolean isNotLatest(RemoteStatus status) {
        // Null counts as latest here, so only a non-null status other than LATEST gives true.
        return status != null && status != RemoteStatus.LATEST;
    }

    public static RemoteStatus combine(StatusEntry entry) {
        RemoteStatus contentStatus = RemoteStatus.fromSvnStatus(entry.getContentStatus());
        RemoteStatus propertyStatus = RemoteStatus.fromSvnStatus(entry.getPropertyStatus());
        // The lower rank wins, and a tie goes to the property status. Content NORMAL (LATEST, 4)
        // with property MODIFIED (3) gives MODIFIED.
        return propertyStatus != null && propertyStatus.rank <= contentStatus.rank ? propertyStatus : contentStatus;
    }

    private RemoteStatus(String label, int rank) {
        this.label = label;
        this.rank = rank;
    }

    public String getDisplayName() {
        return getName();
    }

    public String getName() {
        return label;
    }

    public int compareRank(RemoteStatus other) {
        return CompareUtils.compareLong(rank, other.rank);
    }

    public String toString() {
        return label;
    }

    /**
     * NONE and NORMAL both map to LATEST, and any type not listed, including null, falls through
     * to MODIFIED.
     */
    private static RemoteStatus fromSvnStatus(SVNStatusType type) {
        if (type == SVNStatusType.STATUS_NONE) {
            return LATEST;
        } else if (type == SVNStatusType.STATUS_ADDED) {
            return ADDED;
        } else if (type == SVNStatusType.STATUS_DELETED) {
            return REMOVED;
        } else if (type == SVNStatusType.STATUS_NORMAL) {
            return LATEST;
        } else if (type == SVNStatusType.STATUS_OBSTRUCTED) {
            return OBSTRUCTED;
        } else {
            return MODIFIED;
        }
    }

    public int compareTo(Object o) {
        return compareRank((RemoteStatus) o);
    }
}
