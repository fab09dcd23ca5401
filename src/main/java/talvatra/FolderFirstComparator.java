/*
 * Orders ChangeEntry2 objects by whether each is a RepositoryPath, delegating the boolean ordering
 * to CompareUtils.compareBoolean.
 */
package talvatra;

import java.util.Comparator;

/**
 * Compares two ChangeEntry by whether they are a RepositoryPath.
 */
class FolderFirstComparator implements Comparator {
  final RevisionDialog view;

  FolderFirstComparator(RevisionDialog view) {
    this.view = view;
  }

  public int compareFolderFirst(ChangeEntry2 entry1, ChangeEntry2 entry2) {
    return CompareUtils.compareBoolean(entry1 instanceof RepositoryPath, entry2 instanceof RepositoryPath);
  }

  /**
   * Casts both arguments, so any element that is not a ChangeEntry2 fails with ClassCastException.
   */
  public int compare(Object o, Object o1) {
    return compareFolderFirst((ChangeEntry2) o, (ChangeEntry2) o1);
  }
}
