/*
 * Location for the http scheme: createLocation always passes "http", whatever schemeSpec the
 * constructor got, with BaseUri's user info, server, port and path.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class HttpLocation extends BaseUri {

  HttpLocation(Config config) {
    super(config);
  }

  public HttpLocation(Config config, String schemeSpec, String authoritySpec, Integer portNumber, String pathSpec) {
    super(config, schemeSpec, authoritySpec, portNumber, pathSpec);
  }

  protected Handler3 createLocation() throws SVNException {
    return Handler3.create("http", getUserInfo(), getServer(), getPort(), getPath());
  }
}
