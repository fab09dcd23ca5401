package talvatra;

/**
 * Supplies a new LogOptionsPanel (the log command's options dialog), built from the context's client
 * adapter view, a session for the dialog displayer and the context's resource provider, on each
 * call.
 */
class SnapshotSupplier implements ParamsSupplier {
  final LogServerCommand source;
  final ClientAdapterContext owner;
  final DelegatingDialogDisplayer displayer;

  SnapshotSupplier(LogServerCommand source, ClientAdapterContext owner, DelegatingDialogDisplayer displayer) {
    this.source = source;
    this.owner = owner;
    this.displayer = displayer;
  }

  public Object get2() {
    return new LogOptionsPanel(owner.getClientAdapterView(), owner.createSession(owner.createDataSource(displayer)),
        owner.getResourceProvider(), false, displayer);
  }
}
