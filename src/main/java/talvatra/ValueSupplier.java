/*
 * Each get2 call builds a new proxy login panel from the owner's prompter.
 */
package talvatra;

class ValueSupplier implements ParamsSupplier {
  final AuthenticationHandler owner;

  ValueSupplier(AuthenticationHandler owner) {
    this.owner = owner;
  }


  public ProxyLoginPanel get2() {
    return new ProxyLoginPanel(AuthenticationHandler.getPrompter(owner));
  }
}
