/*
 * Returns a new EmptyModel on each provide call, and needs no config to do so.
 */
package talvatra;

class EmptyModelFactory implements ResultProvider {

    final ModelHost host;

    EmptyModelFactory(ModelHost host) {
        this.host = host;
    }

    public Handler2 provide() {
        return new EmptyModel();
    }
}
