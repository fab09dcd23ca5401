/*
 * Decorates another ObjectListProvider: listFor copies the source's list for the parent into a new
 * ArrayList and sorts that copy with a LabelAdapter around the LabelSource, so the source list
 * keeps its order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SortedListProvider implements ObjectListProvider {
  public SortedListProvider(LabelSource comparator, ObjectListProvider sorted) {
    this.comparator = comparator;
    source = sorted;
  }

  public List listFor(Object parent) {
    ArrayList children = new ArrayList(source.listFor(parent));
    Collections.sort(children, new LabelAdapter(comparator));
    return children;
  }

  private final LabelSource comparator;
  private final ObjectListProvider source;
}
