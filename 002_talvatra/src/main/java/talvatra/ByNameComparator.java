package talvatra;

import java.util.Comparator;

/**
 * Orders holders by entry name using the default name comparator.
 */
public final class ByNameComparator implements Comparator<RevisionRange4> {
  private static final Comparator nameComparator = EntryComparator3.createDefault();

  public int compare(RevisionRange4 o1, RevisionRange4 o2) {
    return nameComparator.compare(o1.getStartRevision().getName(), o2.getStartRevision().getName());
  }
}
