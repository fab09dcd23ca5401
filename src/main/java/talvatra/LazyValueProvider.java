package talvatra;

/**
 * Supplies a new AddDepthPanel (the add command's depth dialog), built from the context's client
 * facade and the dialog displayer, on each call.
 */
class LazyValueProvider implements ParamsSupplier {
  final AddCommand source;
  final ClientAdapterContext owner;
  final DelegatingDialogDisplayer displayer;

  LazyValueProvider(AddCommand source, ClientAdapterContext owner, DelegatingDialogDisplayer displayer) {
    this.source = source;
    this.owner = owner;
    this.displayer = displayer;
  }

  public Object get2() {
    return new AddDepthPanel(this.owner.getClientFacade(), displayer);
  }
}
