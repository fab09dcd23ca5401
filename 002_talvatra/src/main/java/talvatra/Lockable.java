package talvatra;

/**
 * Selection model, lock state and visibility of a lockable view.
 */
public interface Lockable {
  public DoubleValueListener getSelectionModel();
  public CheckableSource getLockState();

  public void show();
  public void hide();
}
