/*
 * ResultProvider that creates a new TransactionLocationsSchema each time provide is called.
 */
package talvatra;

final class TransactionLocationsSchemaProvider implements ResultProvider {
	public Handler2 provide() {
		return new TransactionLocationsSchema();
	}
}
