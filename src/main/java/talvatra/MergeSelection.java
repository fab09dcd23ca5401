package talvatra;

/**
 * Model element holding a merge's source and target sides. Both start as null and are set together
 * by setEndpoints, which checks both for null before assigning either, so a rejected call changes
 * neither.
 */
public final class MergeSelection extends ModelElement {

  private MergeSide source;
  private MergeSide target;

  public MergeSelection(OrderedItemList owner, ItemStatus descriptor) {
    super(owner, descriptor);
  }

  public MergeSide getSource() {
    return source;
  }

  public MergeSide getTarget() {
    return target;
  }

  public void setEndpoints(MergeSide source, MergeSide target) {
    Guard.requireNonNull(source);
    Guard.requireNonNull(target);

    this.source = source;
    this.target = target;
  }
}
