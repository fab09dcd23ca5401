package talvatra;

/**
 * Told by a {@link BusyState} each time its busy flag changes.
 */
public interface BusyStateListener {
  void busyStateChanged(BusyState state, boolean busy);
}
