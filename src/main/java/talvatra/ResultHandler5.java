package talvatra;

/**
 * Receives information about a comparison.
 */
interface ResultHandler5 {
  /**
   * Implementations receive the direction of the comparison as the forward flag.
   */
  void handle(boolean forward, ChangeAcceptor provider, ActionSource listener) throws PasswordAccessCancelledException;

  // The form the cached text calls: refresh is handle.
  default void refresh(boolean forward, ChangeAcceptor provider, ActionSource listener) throws PasswordAccessCancelledException {
    handle(forward, provider, listener);
  }
}
