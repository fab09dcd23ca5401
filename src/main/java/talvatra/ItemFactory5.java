package talvatra;

/**
 * Supplies a new DefaultHandler on every call.
 */
final class ItemFactory5 implements ResultProvider {
  public Handler2 provide() {
    return new TransactionRangeSettings();
  }
}
