/*
 * A result provider that returns a new TransactionRangeSettings on each call.
 */
package talvatra;

final class TransactionRangeSettingsFactory implements ResultProvider {
  public Handler2 provide() {
    return new TransactionRangeSettings();
  }
}
