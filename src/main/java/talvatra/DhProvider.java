/*
 * Supplier whose get2 builds a new MasterPasswordPanel on every call, from a CredentialChecker
 * over the stored PasswordStore and the ChangeAcceptor.
 */
package talvatra;

class DhProvider implements ParamsSupplier {
  final PasswordStore repository;
  final ChangeAcceptor revisionRef;
  final CredentialResolver owner;

  DhProvider(CredentialResolver owner, PasswordStore store, ChangeAcceptor acceptor) {
    this.owner = owner;
    this.repository = store;
    this.revisionRef = acceptor;
  }
  public Object get2() {
    return new MasterPasswordPanel(new CredentialChecker(repository), revisionRef);
  }
}
