/*
 * Returns a new TableSettings instance as the result of each provide call.
 */
package talvatra;

final class DefaultRecordFactory implements ResultProvider {
    @Override
    public Handler2 provide() {
        return new TableSettings();
    }
}
