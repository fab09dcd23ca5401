package talvatra;

/**
 * Creates a new settings object.
 */
final class TransactionDisplaySettingsFactory implements ResultProvider {
  /**
   * Returns a new instance on every call, so callers never share settings.
   */
  public Handler2 provide() {
    return new TransactionDisplaySettings();
  }
}
