/*
 * A Selectable whose enabled state is fixed at construction (false by default); it handles no view
 * and ignores registration.
 */
package talvatra;

public final class FlagState implements Selectable {

  private final boolean flag;

  public FlagState() {
    this(false);
  }

  public FlagState(boolean flag) {
    this.flag = flag;
  }

  public final boolean canHandle(NodeView view) {
    return false;
  }

  public final boolean isEnabled() {
    return this.flag;
  }

  public void register(RecompareState command) {
  }

}
