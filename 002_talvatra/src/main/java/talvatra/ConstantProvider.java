package talvatra;

/**
 * Always returns the same revision built from the number at construction, ignoring every argument.
 */
public final class ConstantProvider implements ValueSource {
  private final RevisionHolder value;
  private final int index;


  public ConstantProvider(long number, int index) {
    value = RevisionHolder.fromNumber(number);

    this.index = index;
  }


  public RevisionHolder get(Handler3 handler, Query query, Selector selector, String s, ActionSource source) {
    return value;
  }


  public int getIndex() {
    return index;
  }
}
