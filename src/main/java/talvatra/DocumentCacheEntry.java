/*
 * Immutable holder of a target object, its item list and its DualPaneController, all required to
 * be non-null. The list is stored by reference, so later changes to it show through getItems.
 */
package talvatra;

import java.util.List;

final class DocumentCacheEntry {
  private final Object target;
  private final List items;
  private final DualPaneController sorter;

  public DocumentCacheEntry(Object target, List items, DualPaneController sorter) {
    Guard.requireNonNull(target);
    Guard.requireNonNull(sorter);
    Guard.requireNonNull(items);

    this.target = target;
    this.sorter = sorter;
    this.items = items;
  }

  public Object getTarget() {
    return target;
  }

  public List getItems() {
    return items;
  }

  public DualPaneController getSorter() {
    return sorter;
  }
}
