package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the items which were rejected by the passed {@link TreeNodeFilter}.
 */
class DeniedItemCollector extends AbstractPropertyHandler {

  private final List denied = new ArrayList();
  private final Handler2 targetItem;

  DeniedItemCollector(Handler2 targetItem, TreeNodeFilter f) {
    super(f);
    this.targetItem = targetItem;
  }

  /**
   * Throws {@link talvatra.AttemptCounter} when {@link #targetItem} is not accepted.
   */
  protected void visitItem(Handler2 i, TreeNodeView node) throws AttemptCounter {
    // Identity comparison: only the exact target instance is checked against the filter.
    if (i == targetItem) {
      if (!getContext().accept(node)) {
        throw new AttemptCounter();
      }
    }
  }

  /**
   * Same as super but records skipped items in #denied.
   */
  public void setProperty(String nodeName, Handler2 i, TreeNodeView node) throws KeywordSubstitutionException {
    try {
      super.setProperty(nodeName, i, node);
    } catch (AttemptCounter skipped) {
      // Only a skip with no retries left is recorded as denied. Any other skip propagates to the
      // caller.
      if (skipped.hasRetriesLeft()) {
        throw skipped;
      }
      denied.add(i);
    }
  }

  public Handler2[] getDeniedItems() {
    // The array is presized so toArray fills it in place. It is empty when nothing was denied.
    Handler2[] items = new Handler2[denied.size()];
    denied.toArray(items);
    return items;
  }

}
