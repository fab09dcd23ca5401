/*
 * Annotations implementation that returns one fixed revision, built once from the given number,
 * whatever arguments createOperation receives; getCount returns the stored index.
 */
package talvatra;

public final class ConstantProvider implements Annotations {
  private final RevisionHolder value;
  private final int index;


  public ConstantProvider(long number, int index) {
    value = RevisionHolder.fromNumber(number);

    this.index = index;
  }


  public RevisionHolder createOperation(Handler3 handler, LogCache3 query, SvnRepositoryOpener selector, String s, ActionSource source) {
    return value;
  }


  public int getCount() {
    return index;
  }
}
