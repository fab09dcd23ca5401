package talvatra;

/**
 * Builds a diff panel with the password stored for the key, read at creation time, and the
 * manager's authenticator.
 */
class EntryFactory implements ParamsSupplier {
   final DiffModel3 cache;
   final SslAuthenticationManager key;
   final SslAuthenticationManager owner;

   EntryFactory(SslAuthenticationManager owner, DiffModel3 cache, SslAuthenticationManager key) {
      this.owner = owner;
      this.cache = cache;
      this.key = key;
   }

   public DiffPanel create() {
      return new DiffPanel(this.cache.getSource(), this.key, (String)SslAuthenticationManager.getStoredPasswords(this.owner).get(this.key), SslAuthenticationManager.getAuthenticator(this.owner));
   }

   public Object createObject() {
      return this.create();
   }
}
