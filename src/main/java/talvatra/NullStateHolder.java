package talvatra;

/**
 * A state holder which always has the "false" state and does not change.
 */
public class NullStateHolder implements CheckableSource {
  /**
   * CheckableSource that is never active; set and reset do nothing.
   */
  public void reset() {
  }

  public boolean anyActive() {
    return false;
  }

  public void setActive(boolean state) {
  }
}
