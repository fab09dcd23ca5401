/*
 * Builds the password column text for a repository configuration. collectTargets picks the
 * credential callbacks that apply, each tagged "SSH", "SSL" or "SVN"; formatLabel can drop those
 * that cannot retry, then renders a single entry as its bare value or several as "name: value"
 * pairs joined by commas. The onlyAvailable flag steers both that filtering and how each callback
 * is formatted.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class EndpointLabeler extends ReferenceRenderer {
  private static List collectTargets(RepositoryConfig config) {
    // A FileListModel yields at most one SSH entry: none without a login name or with EmptyModel
    // authentication, the password callback for MergeModel, the passphrase callback for
    // ConflictModel, and UnexpectedStateException for any other type.
    if (config instanceof FileListModel) {
      Credentials credentials = ((FileListModel) config).getCredentials();
      if (credentials.getLoginName() == null) {
        return Collections.EMPTY_LIST;
      }
      FlagCallback authentication = credentials.getAuthentication();

      if (authentication instanceof EmptyModel) {
        return Collections.EMPTY_LIST;
      }
      if (authentication instanceof MergeModel) {
        Callback3 callback = ((MergeModel) authentication).getPassword();
        return Collections.singletonList(new PathEntry(callback, "SSH"));
      }
      if (authentication instanceof ConflictModel) {
        Callback3 callback = ((ConflictModel) authentication).getPassphrase();
        return Collections.singletonList(new PathEntry(callback, "SSH"));
      }
      throw new UnexpectedStateException();
    } else {
      // Other configurations can pass both checks, giving an SSL entry (only with a certificate
      // and a callback) followed by an SVN entry (only when a username is set).
      List arrayList = new ArrayList();
      if (config instanceof DiffModel3) {
        SslConnector info = ((DiffModel3) config).getConnector();
        Callback3 callback = info.getCallback();
        if (info.getCertificate() != null &&
                callback != null) {
          arrayList.add(new PathEntry(callback, "SSL"));
        }
      }
      if (config instanceof AuthenticatedSettings) {
        AuthenticatedSettings location = (AuthenticatedSettings) config;
        if (location.getUsername() != null) {
          arrayList.add(new PathEntry(location.getPassword(), "SVN"));
        }
      }
      return arrayList;
    }
  }

  private boolean onlyAvailable;
  private final int limit;

  public EndpointLabeler(int limit) {
    super(ProfileTexts.passwordLabel());
    this.limit = limit;
  }

  protected String formatLabel(RepositoryConfig config) {
    // Copied because collectTargets may return an immutable empty or singleton list, and the
    // filtering below removes elements.
    List list = new ArrayList(collectTargets(config));
    if (list.isEmpty()) return null;
    if (onlyAvailable) {
      for (Iterator i = list.iterator(); i.hasNext();) {
        PathEntry endpoint = (PathEntry) i.next();
        if (!endpoint.getFile().canRetry()) {
          i.remove();
        }
      }
    }
    // If filtering removed every entry, the loop below runs zero times and the result is "" rather
    // than null.
    if (list.size() == 1) {
      return formatUrl(((PathEntry) list.get(0)).getFile());
    }

    StringBuffer buffer = new StringBuffer();
    boolean first = true;
    for (Iterator i = list.iterator(); i.hasNext();) {
      PathEntry endpoint = (PathEntry) i.next();
      if (!first) {
        buffer.append(", ");
      }
      buffer.append(endpoint.getName());
      buffer.append(": ");
      buffer.append(formatUrl(endpoint.getFile()));
      first = false;
    }
    return buffer.toString();
  }

  public boolean isOnlyAvailable() {
    return onlyAvailable;
  }

  public void setOnlyAvailable(boolean onlyAvailable) {
    this.onlyAvailable = onlyAvailable;
  }

  public int getLimit() {
    return limit;
  }

  private String formatUrl(Callback3 callback) {
    String result;
    if (this.onlyAvailable) {
      try {
        // A cancelled password access is treated as impossible here and rethrown as
        // UnexpectedStateException.
        result = callback.formatValue(null, null);
      } catch (PasswordAccessCancelledException e) {
        throw new UnexpectedStateException();
      }
    } else {
      result = AuthenticationUtils.describeState(callback);
    }
    return result;
  }

  protected String renderText(Object o) {
    return formatLabel((RepositoryConfig) o);
  }
}
