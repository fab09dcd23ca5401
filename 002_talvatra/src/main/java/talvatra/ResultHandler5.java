package talvatra;

/**
 * Receives information about a comparison.
 */
interface ResultHandler5 {
  /**
   * Implementations receive the direction of the comparison as the forward flag.
   */
  void handle(boolean forward, ChangeAcceptor provider, ActionSource listener) throws PasswordAccessCancelledException;
}
