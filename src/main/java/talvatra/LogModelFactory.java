/*
 * Builds a new SvnLocation from the stored Config on each provide call, so callers never share one
 * instance.
 */
package talvatra;

class LogModelFactory implements ResultProvider {

    final Config modelSource; final ModelHost host;

    LogModelFactory(ModelHost host, Config modelSource) {
        this.host = host; this.modelSource = modelSource;
    }

    public Handler2 provide() {
        return new SvnLocation(modelSource);
    }
}
