package talvatra;

/**
 * A state holder which always has the "false" state and does not change.
 */
public class NullStateHolder implements CheckableSource {
  /**
   * CheckableSource that is never active; set and start do nothing.
   */
  public void start() {
  }

  public boolean anyActive() {
    return false;
  }

  public void setActive(boolean state) {
  }
}
