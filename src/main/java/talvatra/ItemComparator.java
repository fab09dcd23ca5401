/*
 * Orders ChangeSetGroup items by comparing their repositories with the default
 * ChangeEntryNameComparator. compare casts both arguments, so a collection holding any other type
 * throws ClassCastException during sorting.
 */
package talvatra;

import java.util.Comparator;

class ItemComparator implements Comparator {
  private final ChangeEntryNameComparator comparator;
  final ChangeSetEditor owner;

  ItemComparator(final ChangeSetEditor owner) {
    this.owner = owner;

    comparator = ChangeEntryNameComparator.createDefault();
  }

  public int compareItems(final ChangeSetGroup item1, final ChangeSetGroup item2) {
    return comparator.compareEntries(item1.getRepository(), item2.getRepository());
  }

  public int compare(final Object o1, final Object o2) {
    return compareItems((ChangeSetGroup) o1, (ChangeSetGroup) o2);
  }
}
