package talvatra;

/**
 * A state holder which always has the "false" state and does not change.
 */
public class NullStateHolder implements Refreshable {
  /**
   * Refreshable that is always disabled; set and reset do nothing.
   */
  public void refresh() {
  }

  public boolean isEnabled() {
    return false;
  }

  public void setEnabled(boolean state) {
  }
}
