/*
 * Revision that carries a required ItemStatus and reaches its ComparisonModel through its parent
 * list.
 */
package talvatra;

public abstract class ModelElement extends Revision {

  private final ItemStatus descriptor;



  public ModelElement(OrderedItemList parent, ItemStatus name) {
    super(parent);
    Guard.requireNonNull(name);
    this.descriptor = name;
  }

  public final String toString() {
    return DebugDump.identityTag(this);
  }

  public final ItemStatus getDescriptor() {
    return descriptor;
  }

  /**
   * Returns null when there is no parent; otherwise the list's owner is cast, so an owner that
   * isn't a ComparisonModel throws ClassCastException.
   */
  public final ComparisonModel getOwner() {
    OrderedItemList list = getParent();
    return list != null ? (ComparisonModel)list.getOwner() : null;
  }

  public final ComparisonModel getLabel() {
    return getOwner();
  }
}
