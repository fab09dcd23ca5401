/*
 * Supplies a new ContentPanel on each call, built from the owner's client facade and the stored
 * displayer; get2 returns the same as createItem.
 */
package talvatra;

class ContentPanelSupplier implements ParamsSupplier {
  final ClientAdapterContext owner;
  final DelegatingDialogDisplayer filter;
  final RevertCommand source;

  ContentPanelSupplier(RevertCommand source, ClientAdapterContext owner, DelegatingDialogDisplayer filter) {
    this.source = source;
    this.owner = owner;
    this.filter = filter;
  }

  public ContentPanel createItem() {
    return new ContentPanel(this.owner.getClientFacade(), filter);
  }

  public Object get2() {
    return createItem();
  }
}
