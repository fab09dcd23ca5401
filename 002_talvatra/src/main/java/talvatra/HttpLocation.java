package talvatra;

/**
 * URI location that always builds an http scheme URI from its parts.
 */
public final class HttpLocation extends BaseUri {

  HttpLocation(Config config) {
    super(config);
  }

  public HttpLocation(Config config, String schemeSpec, String authoritySpec, Integer portNumber, String pathSpec) {
    super(config, schemeSpec, authoritySpec, portNumber, pathSpec);
  }

  /**
   * The portNumber may be null; it is passed through unchanged.
   */
  public Handler3 buildUri() {
    return Handler3.create("http", getSchemeSpec(), getAuthoritySpec(), getPortNumber(), getPathSpec());
  }
}
