package talvatra;

public final class MergeSelection extends ModelElement {

  private MergeEndpoint source;
  private MergeEndpoint target;

  public MergeSelection(OrderedItemList owner, ItemStatus descriptor) {
    super(owner, descriptor);
  }

  public MergeEndpoint getSource() {
    return source;
  }

  public MergeEndpoint getTarget() {
    return target;
  }

  /**
   * Both endpoints must be non-null and are set together. The getters return null until the first
   * call.
   */
  public void setEndpoints(MergeEndpoint source, MergeEndpoint target) {
    Guard.requireNonNull(source);
    Guard.requireNonNull(target);

    this.source = source;
    this.target = target;
  }
}
