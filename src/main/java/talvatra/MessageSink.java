package talvatra;

/**
 * Receiver for user-facing messages given as plain text.
 */
public interface MessageSink {
  public void report(String message);

  // The form first-commit callers use.
  default void setMessage(String message) {
    report(message);
  }
}
