/*
 * Each call to provide builds a fresh ConnectionSettings from the Config given at construction.
 */
package talvatra;

class DefaultViewFactory implements ResultProvider {
    final Config model;
    final ModelHost owner;

    DefaultViewFactory(final ModelHost owner, final Config model) {
        this.owner = owner;
        this.model = model;
    }

    public Handler2 provide() {
        return new ConnectionSettings(model);
    }
}
