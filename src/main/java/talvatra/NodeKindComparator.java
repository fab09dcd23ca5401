/*
 * Orders nodes by their kind through the default ChangeEntryNameComparator; compare casts both
 * arguments to Node.
 */
package talvatra;

import java.util.Comparator;

public final class NodeKindComparator implements Comparator {

  private final ChangeEntryNameComparator comparator = ChangeEntryNameComparator.createDefault();

  public int compareEntries(Node node1, Node node2) {
    return comparator.compareEntries(node1.getKind(), node2.getKind());
  }

  public int compare(Object o1, Object o2) {
    return compareEntries((Node)o1, (Node)o2);
  }

}
