package talvatra;

/**
 * Selection model, lock state and the busy pair (lock, unlock) of a lockable view.
 */
public interface Lockable {
  public DoubleValueListener getSelectionModel();
  public CheckableSource getLockState();

  public void lock();
  public void unlock();
}
