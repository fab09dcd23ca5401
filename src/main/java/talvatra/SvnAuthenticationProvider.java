/*
 * Answers SVNKit's connection-manager callbacks for one repository configuration, choosing
 * behavior by that configuration's runtime type. Proxy settings come from a BaseUri, trust checks
 * and SSL certificates from a DiffModel3, SSH logins from a FileListModel and passwords from
 * AuthenticatedSettings. Only one credential is offered per attempt, and once an acknowledgement
 * records an error, every later request rethrows it.
 */
package talvatra;

import javax.net.ssl.TrustManager;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNAuthenticationException;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSHAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSLAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.ISVNConnector;
import org.tmatesoft.svn.core.internal.wc.SVNErrorManager;
import org.tmatesoft.svn.core.io.SVNRepository;

final class SvnAuthenticationProvider implements SvnConnectionManager {

  private final RepositoryConfig target;
  private final ActionSource context;

  /**
   * Error from the last acknowledgement; while non-null, both authentication requests throw it
   * instead of prompting. A later acknowledgement with a null message clears it.
   */
  private SVNErrorMessage lastError;

  public SvnAuthenticationProvider(RepositoryConfig target, ActionSource context) {
    this.target = target;
    this.context = context;
  }

  public ISVNProxyManager getProxyManager(SVNURL urlFile) throws SVNException {
    if (!(this.target instanceof BaseUri)) {
      return null;
    }

    BaseUri targetFile = (BaseUri) this.target;

    ConnectionSettings proxySettings = targetFile.getProxy();
    if (proxySettings == null) {
      // proxy not used
      return null;
    }

    // The proxy dialog appears only when a proxy user is set and the password offers neither retry
    // nor cancel; otherwise the stored settings are used as they are.
    if (proxySettings.getUser() != null && !proxySettings.getPassword().canRetry() && !proxySettings.getPassword().canCancel()) {
      // The panel is created on the event dispatch thread through ModelProvider, which receives
      // this provider.
      ProxyLoginPanel settingsPanel = (ProxyLoginPanel) EdtCheck.callOnEdt(new ModelProvider(this));

      settingsPanel.loadSettings(proxySettings);
      // Declining the dialog, or cancelling password access while saving, aborts with a CANCELLED
      // error instead of continuing without the proxy.
      if (!MessageDialogs.confirm(settingsPanel, context)) {
        throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
      }
      try {
        settingsPanel.saveSettings(proxySettings);
      }
      catch (PasswordAccessCancelledException e) {
        throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
      }
    }

    return new ProxyManagerAdapter(proxySettings, context);
  }

  public TrustManager getTrustManager(SVNURL url) {
    // Only DiffModel3 targets get a fingerprint-checking trust manager; every other target gets
    // null.
    if (this.target instanceof DiffModel3) {
      DiffModel3 repositoryFile = (DiffModel3) this.target;
      return new FingerprintTrustManager(repositoryFile, new TargetActionChecker(context));
    }
    else {
      return null;
    }
  }

  public SVNAuthentication getFirstAuthentication(String authKind, String realm, SVNURL svnUrl) throws SVNException {
    if (this.lastError != null) {
      throw new SVNAuthenticationException(this.lastError);
    }
    // If Handler3.fromSvnUrl yields null, createAuthentication offers no credential.
    return createAuthentication(authKind, Handler3.fromSvnUrl(svnUrl));
  }

  public SVNAuthentication getNextAuthentication(String authKind, String realm, SVNURL svnUrl) throws SVNException {
    if (this.lastError != null) {
      throw new SVNAuthenticationException(this.lastError);
    }
    // No second credential is offered: this reports authentication failure for the realm, and the
    // return below is reached only if that call does not throw.
    SVNErrorManager.authenticationFailed("Authentication required for ''{0}''", realm);
    return null;
  }

  public void acknowledgeAuthentication(boolean accepted, String kind, String realm, SVNErrorMessage errorMessage,
                                        org.tmatesoft.svn.core.auth.SVNAuthentication authentication) {
    this.lastError = errorMessage;

    // The accepted flag goes to whatever owns that kind of credential. Password results go to
    // AuthenticatedSettings, SSH results to the FileListModel connector and SSL results to the
    // DiffModel3 connector; any other combination is ignored.
    if (authentication instanceof SVNPasswordAuthentication) {
      if (this.target instanceof AuthenticatedSettings) {
        ((AuthenticatedSettings) this.target).setAccepted(accepted);
      }
    }
    else if (authentication instanceof SVNSSHAuthentication) {
      if (this.target instanceof FileListModel) {
        FileListModel fileTreeModel = (FileListModel) this.target;
        fileTreeModel.getConnector().setAcceptedState(accepted ? Status.acknowledged : Status.failed);
      }
    }
    else if (authentication instanceof SVNSSLAuthentication) {
      if (this.target instanceof DiffModel3) {
        DiffModel3 repositoryFile = (DiffModel3) this.target;
        repositoryFile.getConnector().setStatus(accepted ? Status.acknowledged : Status.failed);
      }
    }
  }

  public void acknowledgeTrustManager(TrustManager manager) {
    // unused
  }

  public void setAuthenticationProvider(ISVNAuthenticationProvider authenticationProvider) {
    // unused
  }

  public boolean isAuthenticationForced() {
    return false;
  }

  public int getReadTimeout(SVNRepository repository) {
    // Settings are re-read on every call, so changed timeouts apply without rebuilding this
    // provider.
    TimeoutSettings settings = TimeoutSettings.fromSettings();
    return settings.getReadTimeout();
  }

  public int getConnectTimeout(SVNRepository repository) {
    TimeoutSettings settings = TimeoutSettings.fromSettings();
    return settings.getConnectTimeout();
  }

  public ISVNConnector createTunnelConnector(SVNURL url) {
    // The tunnel connector is derived from the target configuration alone; the URL is not used.
    return AuthenticationHandler.connectorFor(this.target);
  }

  private SVNAuthentication createAuthentication(String authKind, Handler3 url) throws SVNException {
    if (url == null) {
      return null;
    }

    // PASSWORD and USERNAME cast the target unchecked, so they need an AuthenticatedSettings or
    // FileListModel target respectively. SSH and SSL check the type first and return null on a
    // mismatch, as does any other kind.
    if (authKind.equals(ISVNAuthenticationManager.PASSWORD)) {
      return AuthenticationCache.requestAuthentication((AuthenticatedSettings) this.target, this.context);
    }
    else if (authKind.equals(ISVNAuthenticationManager.USERNAME)) {
      return SshAuthenticationCache.createUserNameAuthentication((FileListModel) this.target);
    }
    else if (authKind.equals(ISVNAuthenticationManager.SSH) && this.target instanceof FileListModel) {
      return SshAuthenticationCache.createSshAuthentication(((FileListModel) this.target).getConnector(), this.target.getLocation().getPort(), null,
                                                            this.context);
    }
    else if (authKind.equals(ISVNAuthenticationManager.SSL) && this.target instanceof DiffModel3) {
      return createSslAuthentication(((DiffModel3) this.target).getConnector(), this.context);
    }
    else {
      return null;
    }
  }

  private static SVNSSLAuthentication createSslAuthentication(SslConnector dataSource, ActionSource context) throws SVNException {
    try {
      // Cancelling passphrase entry is turned into an SVNCancelException.
      return new SVNSSLAuthentication(dataSource.getFile(), dataSource.getCallback().formatValue(new ModelWrapper(context), context), false);
    }
    catch (PasswordAccessCancelledException e) {
      throw new SVNCancelException();
    }
  }

  static ActionSource getContext(SvnAuthenticationProvider authenticationProvider) {
    return authenticationProvider.context;
  }
}
