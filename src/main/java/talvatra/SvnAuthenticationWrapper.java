/*
 * Implements the SVNKit authentication manager contract by delegating to a wrapped
 * ISVNAuthenticationManager, except for password credentials, which are built from the
 * repository's own settings. The first password request yields the configured username and a
 * password obtained from the settings' password value, and any later password request yields null,
 * so SVNKit gets no second password to try. Proxy, trust manager and acknowledgement calls pass
 * straight through. Timeouts come from TimeoutSettings and the tunnel connector from
 * AuthenticationHandler for the same repository configuration.
 */
package talvatra;

import javax.net.ssl.TrustManager;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.ISVNConnector;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Repository authentication manager that wraps an {@link ISVNAuthenticationManager} which defines how
 * to manage authentication for different types of remote or local repositories.
 */
final class SvnAuthenticationWrapper implements SvnConnectionManager {
	private final RepositoryConfig repositoryConfig;
	private final ISVNAuthenticationManager authManager;
	private final ActionSource actionSource;

	public SvnAuthenticationWrapper(RepositoryConfig repositoryConfig, ISVNAuthenticationManager authManager,
	                                ActionSource actionSource) {
		this.repositoryConfig = repositoryConfig;
		this.authManager = authManager;
		this.actionSource = actionSource;
	}

	public ISVNProxyManager getProxyManager(SVNURL url) throws SVNException {
		return authManager.getProxyManager(url);
	}

	public TrustManager getTrustManager(SVNURL url) throws SVNException {
		return authManager.getTrustManager(url);
	}

	public SVNAuthentication getFirstAuthentication(String kind, String realm, SVNURL url) throws SVNException {
		if (kind.equals(ISVNAuthenticationManager.PASSWORD)) {
			// The password is requested from the repository settings instead of
			// passing the request on to the wrapped manager.
			Guard.checkCondition(kind.equals(ISVNAuthenticationManager.PASSWORD));
			// When the URL can't be converted to a Handler3, null is returned and no password
			// credentials are offered.
			if (Handler3.fromSvnUrl(url) == null) {
				return null;
			}

			// The cast requires repositoryConfig to be an AuthenticatedSettings whenever a
			// password is requested; any other type fails with ClassCastException.
			AuthenticatedSettings authSettings = (AuthenticatedSettings) repositoryConfig;
			String password;
			try {
				// A PasswordAccessCancelledException from formatValue is turned into
				// SVNCancelException, the SVNKit signal for a cancelled operation rather than a
				// failed login.
				password = authSettings.getPassword().formatValue(new ModelWrapper(actionSource), actionSource);
			} catch (PasswordAccessCancelledException ce) {
				throw new SVNCancelException();
			}
			// The false argument is SVNPasswordAuthentication's storage-allowed flag, so SVNKit is
			// told not to store this password.
			return new SVNPasswordAuthentication(authSettings.getUsername(), password, false);
		} else {
			return authManager.getFirstAuthentication(kind, realm, url);
		}
	}

	public SVNAuthentication getNextAuthentication(String kind, String realm, SVNURL url) throws SVNException {
		if (kind.equals(ISVNAuthenticationManager.PASSWORD)) {
			// No further password is offered after the first one.
			return null;
		}
		else {
			// Only non-password kinds reach the wrapped manager for further attempts.
			return authManager.getNextAuthentication(kind, realm, url);
		}
	}

	public void acknowledgeAuthentication(boolean accepted, String kind, String realm, SVNErrorMessage err,
	                                    SVNAuthentication authentication) throws SVNException {
		authManager.acknowledgeAuthentication(accepted, kind, realm, err, authentication);
	}

	public void acknowledgeTrustManager(TrustManager manager) {
		authManager.acknowledgeTrustManager(manager);
	}

	public void setAuthenticationProvider(ISVNAuthenticationProvider provider) {
	}

	/**
	 * Returning false means credentials are not sent before the server asks for them.
	 */
	public boolean isAuthenticationForced() {
		return false;
	}

	public int getReadTimeout(SVNRepository svnRepository) {
		// Both timeouts are read again from the settings on every call and do not depend on the
		// repository argument.
		return TimeoutSettings.fromSettings().getReadTimeout();
	}

	public int getConnectTimeout(SVNRepository svnRepository) {
		return TimeoutSettings.fromSettings().getConnectTimeout();
	}

	public ISVNConnector createTunnelConnector(SVNURL url) {
		// The connector depends only on the repository configuration; the url argument plays no
		// part.
		return AuthenticationHandler.connectorFor(repositoryConfig);
	}
}
