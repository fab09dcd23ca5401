package talvatra;

/**
 * Receives the text that an editor has accepted.
 */
public interface StringCallback {
  void accept(String value);
}
