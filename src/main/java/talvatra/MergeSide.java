package talvatra;

/**
 * The marked range of a left or right document in a three-way merge, attached to the range of
 * the common ancestor it belongs to.
 */
public final class MergeSide extends ModelElement {

  private MergeSelection ancestor;

  public MergeSide(OrderedItemList owner, ItemStatus descriptor) {
    super(owner, descriptor);
  }

  public void attach(MergeSelection ancestor) {
    Guard.requireNonNull(ancestor);
    this.ancestor = ancestor;
  }

  public MergeSelection getSelection() {
    return ancestor;
  }
}
