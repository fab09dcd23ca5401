package talvatra;

/**
 * Callback taking a single Handler3.
 */
public interface Callback4 {
  void accept(final Handler3 pair);
}
