/*
 * Builds a DiffPanel from the cached location, the SSL connector key, the password stored for that
 * key in the owner's map, and the owner's authenticator. get2 simply delegates to create.
 */
package talvatra;

class EntryFactory implements ParamsSupplier {
   final DiffModel3 cache;
   final SslConnector key;
   final SslAuthenticationManager owner;

   EntryFactory(SslAuthenticationManager owner, DiffModel3 cache, SslConnector key) {
      this.owner = owner;
      this.cache = cache;
      this.key = key;
   }

   public DiffPanel create() {
      return new DiffPanel(this.cache.getLocation(), this.key, (String)SslAuthenticationManager.getStoredPasswords(this.owner).get(this.key), SslAuthenticationManager.getAuthenticator(this.owner));
   }

   public Object get2() {
      return this.create();
   }
}
