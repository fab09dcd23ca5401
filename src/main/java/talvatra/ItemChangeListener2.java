package talvatra;

/**
 * Notified when a value is added or removed.
 */
public interface ItemChangeListener2 {
  void onAdded(Refreshable4 value);
  void onRemoved(Refreshable4 value);
}
