/*
 * Base class for items owned by an OrderedItemList. The constructor registers the item and keeps
 * the index that addItem returns. detach clears the parent and sets the order to -1.
 */
package talvatra;

public abstract class Revision implements Sortable {
  private OrderedItemList parent;
  private int index;

  protected Revision(final OrderedItemList parent) {
    this.parent = parent;

    if (parent != null) {
      this.index = parent.addItem(this);
    }
  }

  public final int getOrder() {
    return this.index;
  }

  public final boolean compareTo(final Sortable other) {
    // Matches only the same instance; the result is a boolean, not an ordering.
    return other == this;
  }

  public final Sortable getSelf() {
    return this;
  }

  public final OrderedItemList getParent() {
    return this.parent;
  }

  public final void detach() {
    this.parent = null;
    this.index = -1;
  }
}
