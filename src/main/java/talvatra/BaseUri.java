/*
 * Extends the authenticated settings with a proxy reference that is persisted along with the
 * inherited properties. Both visit methods call the superclass first, so the proxy entry is
 * written and read after the inherited entries.
 */
package talvatra;

/**
 * Adds proxy support to the {@link AuthenticatedSettings} class.
 *
 */
public abstract class BaseUri extends AuthenticatedSettings {

  private ConnectionSettings proxy;

  BaseUri(Config config) {
    super(config);
  }

  protected BaseUri(Config config, String user, String password, Integer timeOut, String cipherChange) {
    super(config, user, password, timeOut, cipherChange);
  }

  public final ConnectionSettings getProxy() {
    return proxy;
  }

  public final void setProxy(ConnectionSettings proxy) {
    this.proxy = proxy;
  }

  public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
    super.visitFile(writer);
    writer.setProperty("proxy", proxy, KeymapType.REFERENCE_TYPE);
  }

  public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
    super.visitDirectory(store);
    // The current proxy is passed to the store as the default argument for this entry.
    proxy = (ConnectionSettings) store.getObject("proxy", proxy, KeymapType.REFERENCE_TYPE);
  }
}
