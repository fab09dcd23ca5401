package talvatra;

/**
 * Supplies a new NamedRevisionRange, the entry of a TransactionLocationsSchema, on each call.
 */
final class LocationRendererFactory implements ResultProvider {
  public Handler2 provide() {
    return new NamedRevisionRange();
  }
}
