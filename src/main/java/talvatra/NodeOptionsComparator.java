/*
 * Orders node options by node name, then puts recursive before non-recursive.
 */
package talvatra;

import java.util.Comparator;

public final class NodeOptionsComparator implements Comparator<NodeOptions> {
  private static final Comparator nameComparator = ChangeEntryNameComparator.createDefault();

  public int compare(NodeOptions e1, NodeOptions e2) {
    int i = nameComparator.compare(e1.getNode(), e2.getNode());
    if (i != 0) {
      return i;
    }

    // When both are recursive the method returns 0 here, so force is compared only when neither is
    // recursive. Example: both non-recursive, first forced and second not, gives 1, so the
    // non-forced option sorts first.
    if (e1.isRecursive()) {
      return e2.isRecursive() ? 0 : -1;
    }
    else if (e2.isRecursive()) {
      return 1;
    }

    if (!e1.isForce()) {
      return !e2.isForce() ? 0 : -1;
    }
    else if (!e2.isForce()) {
      return 1;
    }

    return 0;
  }
}
