package talvatra;

import java.util.Comparator;

/**
 * Orders holders by the repository path of their entry, using the default name comparator.
 */
public final class ByNameComparator implements Comparator<RevisionRange4> {
  private static final Comparator nameComparator = ChangeEntryNameComparator.createDefault();

  public int compare(RevisionRange4 o1, RevisionRange4 o2) {
    return nameComparator.compare(o1.getStartRevision().getRepoPath(), o2.getStartRevision().getRepoPath());
  }
}
