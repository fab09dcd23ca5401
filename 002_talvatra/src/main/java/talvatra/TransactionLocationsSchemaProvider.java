package talvatra;

/**
 * Supplies a new TransactionLocationsSchema each time provide() is called.
 */
final class TransactionLocationsSchemaProvider implements ResultProvider {
	public SettingsSerializable provide() {
		return new TransactionLocationsSchema();
	}
}
