/*
 * Builds a new HttpLocation from the stored Config on each provide call, so callers never share
 * one instance.
 */
package talvatra;

class ChildrenModelFactory implements ResultProvider {

    final Config modelSource; final ModelHost host;

    ChildrenModelFactory(ModelHost host, Config modelSource) {
        this.host = host; this.modelSource = modelSource;
    }

    public Handler2 provide() {
        return new HttpLocation(modelSource);
    }
}
