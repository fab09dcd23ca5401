/*
 * Builds a new Credentials from the stored Config on each provide call, so callers never share one
 * instance.
 */
package talvatra;

class StatusModelFactory implements ResultProvider {

    final Config modelSource; final ModelHost host;

    StatusModelFactory(ModelHost host, Config modelSource) {
        this.host = host; this.modelSource = modelSource;
    }

    public Handler2 provide() {
        return new Credentials(modelSource);
    }
}
