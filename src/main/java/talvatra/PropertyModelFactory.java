/*
 * Builds a new RepositoryProfiles from the stored Config on each provide call, so callers never
 * share one instance.
 */
package talvatra;

class PropertyModelFactory implements ResultProvider {

    final Config modelSource; final ModelHost host;

    PropertyModelFactory(ModelHost host, Config modelSource) {
        this.host = host; this.modelSource = modelSource;
    }

    public Handler2 provide() {
        return new RepositoryProfiles(modelSource);
    }
}
