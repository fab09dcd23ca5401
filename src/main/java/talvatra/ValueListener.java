package talvatra;

/**
 * Receives the values that a walk or collection hands on, one at a time.
 */
public interface ValueListener {
  void accept(Object value);
}
