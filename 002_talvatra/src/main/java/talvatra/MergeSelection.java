package talvatra;

public final class MergeSelection extends ModelElement {

  private CacheSettings2 source;
  private CacheSettings2 target;

  public MergeSelection(OrderedItemList owner, ItemStatus descriptor) {
    super(owner, descriptor);
  }

  public CacheSettings2 getSource() {
    return source;
  }

  public CacheSettings2 getTarget() {
    return target;
  }

  /**
   * Both endpoints must be non-null and are set together. The getters return null until the first
   * call.
   */
  public void setEndpoints(CacheSettings2 source, CacheSettings2 target) {
    Guard.requireNonNull(source);
    Guard.requireNonNull(target);

    this.source = source;
    this.target = target;
  }
}
