/*
 * Builds a new UnlockOptionsPanel, bound to the stored dialog session, on each get2 call.
 */
package talvatra;

class DialogParamsProvider implements ParamsSupplier {
  final UnlockCommand factory;
  final DelegatingDialogDisplayer session;

  DialogParamsProvider(UnlockCommand factory, DelegatingDialogDisplayer session){
    this.factory = factory;
    this.session = session;
  }

  public Object get2() {
    return new UnlockOptionsPanel(session);
  }
}
