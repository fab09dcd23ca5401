package talvatra;

/**
 * Exposes the enabled state of a task's progress as a checkable source.
 */
public final class ToggleAdapter implements CheckableSource {
  private final AbstractTask target;

  /**
   * Rejects a null target at construction.
   */
  public ToggleAdapter(AbstractTask target) {
    Guard.requireNonNull(target);
    this.target = target;
  }

  public boolean anyActive() {
    return this.target.progress.anyActive();
  }

  public void setActive(boolean enabled) {
    this.target.progress.setActive(enabled);
  }

  public void reset() {
  }
}
