/*
 * Answers SVNKit's proxy queries from one ConnectionSettings object: host, port and user are read
 * from it directly, the password is resolved through the action source, and the proxy outcome is
 * written back to it as a Status.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;

/**
 * Passes the connection settings to SVNKit's proxy callbacks.
 */
public final class ProxyManagerAdapter implements ISVNProxyManager {
    private final ConnectionSettings proxySettings;
    /**
     * Used both to wrap in ModelWrapper and as the second argument when formatting the password.
     */
    private final ActionSource context;

    public ProxyManagerAdapter(ConnectionSettings proxySettings, ActionSource context) {
        this.proxySettings = proxySettings;
        this.context = context;
    }

    public String getProxyHost() {
        return proxySettings.getHost();
    }

    public int getProxyPort() {
        return proxySettings.getPort();
    }

    public String getProxyUserName() {
        return proxySettings.getUser();
    }

    public String getProxyPassword() {
        try {
            // When the password lookup is cancelled, null is returned instead of passing the
            // PasswordAccessCancelledException to SVNKit.
            return proxySettings.getPassword().formatValue(new ModelWrapper(context), context);
        } catch (PasswordAccessCancelledException e) {
            return null;
        }
    }

    public void acknowledgeProxyContext(boolean accept, SVNErrorMessage message) {
        // Only accept is kept, as acknowledged or failed; the message is ignored.
        proxySettings.setAccepted(accept ? Status.acknowledged : Status.failed);
    }
}
