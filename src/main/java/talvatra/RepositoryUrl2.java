/*
 * A repository URL with an optional peg revision. Every instance is built through the private
 * constructor, which drops a port equal to the protocol's default. Equality compares both the URL
 * and the peg revision, while the hash uses only the URL.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

public final class RepositoryUrl2 {
  private final Handler3 url;
  private final String pegRevision;

  public static RepositoryUrl2 of(Handler3 url, String pegRevision) {
    Guard.requireNonNull(url);
    // This factory requires a peg revision; the single-argument of is the way to make a pegless
    // URL.
    Guard.requireNonNull((Object) pegRevision);

    return new RepositoryUrl2(url, pegRevision);
  }

  public static RepositoryUrl2 withPort(RepositoryUrl2 basic, int port) {
    Guard.requireNonNull(basic);
    // The new URL goes back through the private constructor, so a port equal to the protocol
    // default is dropped again.
    return new RepositoryUrl2(withPort(basic.url, port), basic.pegRevision);
  }

  public static RepositoryUrl2 of(Handler3 url) {
    Guard.requireNonNull(url);

    return new RepositoryUrl2(url, null);
  }

  /**
   * Unlike the factories, this returns the rebuilt Handler3 with the port exactly as given. An
   * SVNException from SVNURL.create becomes an UnexpectedStateException.
   */
  public static Handler3 withPort(Handler3 url, int port) {
    try {
      SVNURL svnURL = url.toSvnUrl();
      return Handler3.fromSvnUrl(SVNURL.create(svnURL.getProtocol(), svnURL.getUserInfo(), svnURL.getHost(), port,
          svnURL.getPath(), false));
    } catch (SVNException e) {
      throw new UnexpectedStateException(e);
    }
  }

  private RepositoryUrl2(Handler3 url, String pegRevision) {
    SVNURL svnURL = url.toSvnUrl();
    int port = svnURL.getPort();

    // For example, an https URL with port 443 is rebuilt with -1, so it equals the same URL
    // written without a port.
    if (port == SVNURL.getDefaultPortNumber(svnURL.getProtocol())) {
      port = -1;
    }

    try {
      this.url = Handler3.fromSvnUrl(
          SVNURL.create(svnURL.getProtocol(), svnURL.getUserInfo(), svnURL.getHost(), port, svnURL.getPath(), false));
    } catch (SVNException e) {
      throw new UnexpectedStateException(e);
    }
    this.pegRevision = pegRevision;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof RepositoryUrl2)) {
      return false;
    }

    RepositoryUrl2 info = (RepositoryUrl2) obj;
    return CompareUtils.equalsNullSafe(url, info.url)
        && CompareUtils.equalsNullSafe((Object) pegRevision, (Object) info.pegRevision);
  }

  /**
   * Hashing only the URL stays consistent with equals, because equal objects always have equal
   * URLs.
   */
  public int hashCode() {
    return url.hashCode();
  }

  public Handler3 getUrl() {
    return url;
  }

  public boolean isPegless() {
    return pegRevision == null;
  }
}
