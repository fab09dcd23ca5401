package talvatra;

/**
 * Like DhProvider, but builds a MasterPasswordChoicePanel that also receives the resolver's name.
 */
class TcProvider implements ParamsSupplier {
  final PasswordStore repository;
  final ChangeAcceptor revisionRef;
  final CredentialResolver owner;

  TcProvider(CredentialResolver owner, PasswordStore store, ChangeAcceptor acceptor) {
    this.owner = owner;
    this.repository = store;
    this.revisionRef = acceptor;
  }
  public Object get2() {
    return new MasterPasswordChoicePanel(repository, revisionRef, 
        CredentialResolver.getName(owner));
  }
}
