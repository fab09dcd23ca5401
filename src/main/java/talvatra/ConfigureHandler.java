package talvatra;

/**
 * Settings whose additional repository locations the Configure page edits:
 * {@link TransactionsStore}.
 */
interface ConfigureHandler {
  TransactionLocationsSchema getConfiguration();
}
