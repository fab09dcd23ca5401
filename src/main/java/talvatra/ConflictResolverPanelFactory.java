/*
 * Builds a new ConflictResolverPanel on each call from the source's client facade and the stored
 * displayer. get2 returns that panel as a plain Object for the ParamsSupplier interface.
 */
package talvatra;

/**
 * Supplies a new {@link ConflictResolverPanel}.
 */
class ConflictResolverPanelFactory implements ParamsSupplier {

    final DelegatingDialogDisplayer  kind;
    final ClientAdapterContext          source;
    final ListParent                 parent;

    ConflictResolverPanelFactory(ListParent parent, ClientAdapterContext source, DelegatingDialogDisplayer displayer) {
        this.parent = parent;
        this.source = source;
        kind   = displayer;
    }

    public ConflictResolverPanel createPanel() {
        return new ConflictResolverPanel(source.getClientFacade(), kind);
    }

    public Object get2() {
        return (Object)createPanel();
    }

}
