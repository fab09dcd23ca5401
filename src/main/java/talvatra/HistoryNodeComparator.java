package talvatra;

import java.util.Comparator;

/**
 * Orders history nodes by the revision of their log entry, earliest first.
 */
final class HistoryNodeComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        return CompareUtils.compareLong(((HistoryNode2) o1).getContext().getRevision(),
                ((HistoryNode2) o2).getContext().getRevision());
    }
}
