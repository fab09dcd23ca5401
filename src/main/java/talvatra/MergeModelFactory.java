/*
 * Builds a new MergeModel from the stored Config on each provide call, so callers never share one
 * instance.
 */
package talvatra;

class MergeModelFactory implements ResultProvider {

    final Config modelSource; final ModelHost host;

    MergeModelFactory(ModelHost host, Config modelSource) {
        this.host = host; this.modelSource = modelSource;
    }

    public Handler2 provide() {
        return new MergeModel(modelSource);
    }
}
