package talvatra;

/**
 * Implementation which creates a new empty node.
 */
final class EmptyNodeFactory implements ResultProvider {
  public Handler2 provide() {
    // Each call returns a new TransactionViewSettings instance, never a shared one.
    return new TransactionViewSettings();
  }
}
