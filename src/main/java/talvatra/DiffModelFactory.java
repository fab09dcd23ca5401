/*
 * Builds a new DiffModel3 from the stored Config on each provide call, so callers never share one
 * instance.
 */
package talvatra;

class DiffModelFactory implements ResultProvider {

    final Config modelSource; final ModelHost host;

    DiffModelFactory(ModelHost host, Config modelSource) {
        this.host = host; this.modelSource = modelSource;
    }

    public Handler2 provide() {
        return new DiffModel3(modelSource);
    }
}
