/*
 * Each call to provide builds a fresh SslConnector from the Config given at construction.
 */
package talvatra;

class DefaultSettingsFactory implements ResultProvider {
    final Config model;
    final ModelHost owner;

    DefaultSettingsFactory(final ModelHost owner, final Config model) {
        this.owner = owner;
        this.model = model;
    }

    public Handler2 provide() {
        return new SslConnector(model);
    }
}
