package talvatra;

/**
 * Creates a new ProxyLoginPanel on each get2 call, using the context that
 * SvnAuthenticationProvider.getContext returns for the owner.
 */
class ModelProvider implements ParamsSupplier {
    final SvnAuthenticationProvider owner;

    ModelProvider(SvnAuthenticationProvider owner) {
        this.owner = owner;
    }

    public ProxyLoginPanel get2() {
        return new ProxyLoginPanel(SvnAuthenticationProvider.getContext(owner));
    }
}
