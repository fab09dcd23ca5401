/*
 * Builds a new ConflictModel from the stored Config on each provide call, so callers never share
 * one instance.
 */
package talvatra;

class ConflictModelFactory implements ResultProvider {

    final Config modelSource; final ModelHost host;

    ConflictModelFactory(ModelHost host, Config modelSource) {
        this.host = host; this.modelSource = modelSource;
    }

    public Handler2 provide() {
        return new ConflictModel(modelSource);
    }
}
