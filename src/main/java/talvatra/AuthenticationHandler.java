/*
 * Answers SVNKit's requests for credentials, proxy settings, trust managers, timeouts and tunnel
 * connectors. Each URL is mapped to a Handler3 and then to a profile found or created in the
 * ProfileRegistry. Credential requests go by kind string to a password, SSH or SSL cache, and
 * acknowledgements go back to the same cache by authentication class. When an accepted
 * acknowledgement names a profile that is still selected, the profile is deselected, and its
 * repository root is fetched in a separate session and stored on it. Instances come only from
 * create, which gives all three caches the same registry and listener.
 */
package talvatra;

import javax.net.ssl.TrustManager;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSHAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSLAuthentication;
import org.tmatesoft.svn.core.auth.SVNUserNameAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.ISVNConnector;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class AuthenticationHandler implements SvnConnectionManager {
    private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.repository");
    private final ProfileRegistry repository;
    private final AuthenticationCache simpleAuthProvider;
    private final SshAuthenticationCache sshAuthProvider;
    private final SslAuthenticationManager sslAuthProvider;
    private final TimeoutSettings config;
    private final ActionSource prompter;

    public static AuthenticationHandler create(TimeoutSettings timeouts, RepositoryProfiles sessionFactory, ActionSource listener) {
        ProfileRegistry profiles = new ProfileRegistry(sessionFactory);
        TunnelSettings tunnels = sessionFactory.getTunnelSettings();
        SshAuthenticationCache sshAuth = new SshAuthenticationCache(profiles, tunnels, listener);
        SslAuthenticationManager sslAuth = new SslAuthenticationManager(profiles, listener);
        AuthenticationCache simpleAuth = new AuthenticationCache(profiles, listener);
        return new AuthenticationHandler(simpleAuth, sshAuth, sslAuth, profiles, timeouts, listener);
    }

    /**
     * Returns an SSH tunnel connector only for a FileListModel profile whose connector
     * authentication is an EmptyModel with a tunnel command; every other case, null included,
     * yields null.
     */
    public static ISVNConnector connectorFor(RepositoryConfig location) {
        if(location != null && location instanceof FileListModel) {
            FlagCallback model = ((FileListModel) location).getConnector().getAuthentication();
            if(!(model instanceof EmptyModel)) {
                return null;
            }
            CommandConfig command = ((EmptyModel) model).getTunnel();
            if(command == null) {
                return null;
            }
            return new SshTunnelConnector(command);
        }
        return null;
    }

    private AuthenticationHandler(AuthenticationCache simpleAuthProvider, SshAuthenticationCache sshAuthProvider, SslAuthenticationManager sslAuthProvider, ProfileRegistry repository, TimeoutSettings config, ActionSource prompter) {
        this.simpleAuthProvider = simpleAuthProvider;
        this.sshAuthProvider = sshAuthProvider;
        this.sslAuthProvider = sslAuthProvider;
        this.repository = repository;
        this.config = config;
        this.prompter = prompter;
    }

    /**
     * A null result means no proxy; it is returned for profiles that are not BaseUri or have no
     * proxy settings. Otherwise credentials may be prompted for before the settings are wrapped.
     */
    public ISVNProxyManager getProxyManager(SVNURL svnurl) throws SVNException {
        Handler3 url = Handler3.fromSvnUrl(svnurl);
        RepositoryConfig location = this.repository.findOrCreateProfile(url);
        if(!(location instanceof BaseUri)) {
            return null;
        } else {
            // The profile's lock makes the check, prompt and save one step, so concurrent
            // connections to one profile cannot both prompt.
            synchronized(location.getLock()) {
                ConnectionSettings settings = ((BaseUri) location).getProxy();
                if(settings == null) {
                    return null;
                }
                // Prompts only when a proxy user is set and either the password can neither be
                // retried nor cancelled, or the settings were marked failed.
                if(settings.getUser() != null && (!settings.getPassword().canRetry() && !settings.getPassword().canCancel() || settings.getAccepted() == Status.failed)) {
                    ProxyLoginPanel panel = (ProxyLoginPanel) EdtCheck.callOnEdt(new ValueSupplier(this));
                    panel.loadSettings(settings);
                    // Declining the dialog, like cancelling password access while saving, becomes
                    // an SVNCancelException with code CANCELLED.
                    if(!MessageDialogs.confirm(panel, this.prompter)) {
                        throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
                    }
                    try {
                        panel.saveSettings(settings);
                    } catch (PasswordAccessCancelledException cancelled) {
                        throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
                    }
                }
                return new ProxyManagerAdapter(settings, this.prompter);
            }
        }
    }

    /**
     * Only DiffModel3 profiles get a trust manager, and acknowledgeTrustManager expects exactly
     * this FingerprintTrustManager type.
     */
    public TrustManager getTrustManager(SVNURL svnurl) throws SVNException {
        Handler3 url = Handler3.fromSvnUrl(svnurl);
        RepositoryConfig location = this.repository.findOrCreateProfile(url);
        if(!(location instanceof DiffModel3)) {
            return null;
        } else {
            DiffModel3 https = (DiffModel3) location;
            return new FingerprintTrustManager(https, new TargetActionChecker(this.prompter));
        }
    }

    /**
     * The realm is ignored; first requests pass next=false to the cache, and getNextAuthentication
     * passes true.
     */
    public SVNAuthentication getFirstAuthentication(String kind, String realm, SVNURL svnurl) throws SVNException {
        return this.requestAuthentication(kind, Handler3.fromSvnUrl(svnurl), false);
    }

    public SVNAuthentication getNextAuthentication(String kind, String realm, SVNURL svnurl) throws SVNException {
        return this.requestAuthentication(kind, Handler3.fromSvnUrl(svnurl), true);
    }

    public void acknowledgeAuthentication(boolean accepted, String kind, String realm, SVNErrorMessage message, SVNAuthentication authentication) {
        if(LOG.isTraceEnabled()) {
            LOG.trace(new StringBuffer().append("Authentication ").append(DebugDump.identityTag(authentication)).append(" acknowledged (accepted=").append(accepted).append(", kind=").append(kind).append(", realm=").append(realm).toString());
        }

        if(authentication == null) {
            return;
        }

        // Prefers the formatted cause; without one the full message is formatted, and with no
        // message the text stays null.
        String errorText;
        if(message != null && message.getCause() != null) {
            errorText = SvnErrorFormatter.getErrorMessage(message.getCause());
        } else {
            errorText = message != null?SvnErrorFormatter.formatMessage(message.getFullMessage()):null;
        }

        RepositoryConfig location;
        // Each cache returns the profile it used. User-name authentication has no cache here and
        // gives no profile, and any other class fails with UnexpectedStateException.
        if(authentication instanceof SVNPasswordAuthentication) {
            location = this.simpleAuthProvider.releaseAuthentication((SVNPasswordAuthentication) authentication, errorText, accepted);
        } else if(authentication instanceof SVNSSHAuthentication) {
            location = this.sshAuthProvider.releaseAuthentication((SVNSSHAuthentication) authentication, errorText, accepted);
        } else if(authentication instanceof SVNSSLAuthentication) {
            location = this.sslAuthProvider.releaseAuthentication((SVNSSLAuthentication) authentication, errorText, accepted);
        } else {
            if(!(authentication instanceof SVNUserNameAuthentication)) {
                throw new UnexpectedStateException();
            }
            location = null;
        }

        // If the root fetch fails, a password profile is only logged and stays deselected. SSH and
        // SSL profiles are selected again, so a later accepted acknowledgement retries the fetch.
        if(accepted && location != null) {
            if(!this.ensureRepositoryRoot(location)) {
                if(authentication instanceof SVNPasswordAuthentication) {
                    LOG.info(new StringBuffer().append("Could not determine Repository Root for acknowledged profile ").append(location.getLocation()).toString());
                } else {
                    this.repository.selectProfile(location);
                }
            }
        }

    }

    /**
     * Fetches the root for the certificate's profile when that profile is still selected; a failed
     * fetch is ignored.
     */
    public void acknowledgeTrustManager(TrustManager manager) {
        Guard.checkCondition(manager instanceof FingerprintTrustManager);
        FingerprintTrustManager trustManager = (FingerprintTrustManager) manager;
        if(LOG.isTraceEnabled()) {
            LOG.trace(new StringBuffer().append("Trustmanager ").append(DebugDump.identityTag(trustManager)).append(" acknowledged.").toString());
        }

        this.ensureRepositoryRoot(trustManager.getCertificateContext());
    }

    public void setAuthenticationProvider(ISVNAuthenticationProvider provider) {
    }

    public boolean isAuthenticationForced() {
        return false;
    }

    public int getReadTimeout(SVNRepository repository) {
        return this.config.getReadTimeout();
    }

    public int getConnectTimeout(SVNRepository repository) {
        return this.config.getConnectTimeout();
    }

    /**
     * A lookup failure is reported as no tunnel rather than as an exception.
     */
    public ISVNConnector createTunnelConnector(SVNURL svnurl) {
        try {
            Handler3 url = Handler3.fromSvnUrl(svnurl);
            return connectorFor(this.repository.findOrCreateProfile(url));
        } catch (SVNException e) {
            return null;
        }
    }

    /**
     * Returns true when the profile is not selected or its root was fetched, and false only when
     * the fetch threw, which leaves the profile deselected. Deselecting first means an
     * acknowledgement for this profile that arrives during the fetch returns at once instead of
     * fetching again.
     */
    private boolean ensureRepositoryRoot(RepositoryConfig location) {
        if(!this.repository.getSelectedProfiles().contains(location)) {
            return true;
        }
        LOG.debug(new StringBuffer().append("Getting root for ").append(location.getLocation()).toString());
        this.repository.deselectProfile(location);

        try {
            this.fetchRepositoryRoot(location);
            return true;
        } catch (SVNException e) {
            return false;
        }
    }

    /**
     * svn.simple goes to the password cache, svn.username and svn.ssh go to the SSH cache, and
     * svn.ssl.client-passphrase goes to the SSL cache. Other kinds, or a null URL, give null. kind
     * must not be null, since equals is called on it.
     */
    private SVNAuthentication requestAuthentication(String kind, Handler3 url, boolean next) throws SVNCancelException {
        if(LOG.isTraceEnabled()) {
            LOG.trace(new StringBuffer().append("Requested authentication for ").append(url).append(" (kind=").append(kind).append(", next=").append(next).append(")").toString());
        }

        if(url == null) {
            return null;
        } else if(kind.equals("svn.simple")) {
            return this.simpleAuthProvider.fetchAuthentication(url, next);
        } else if(kind.equals("svn.username")) {
            return this.sshAuthProvider.getAuthentication(url, next);
        } else if(kind.equals("svn.ssh")) {
            return this.sshAuthProvider.getSshAuthentication(url, next);
        } else {
            return kind.equals("svn.ssl.client-passphrase")?this.sslAuthProvider.getAuthentication(url, next):null;
        }
    }

    /**
     * Uses a one-off session with default MergeSettings2 and an authentication wrapper around this
     * handler. Closing in finally releases the session even when the root lookup throws.
     */
    private void fetchRepositoryRoot(RepositoryConfig location) throws SVNException {
        ClientHolder access = (new RepositoryPoolFactory(MergeSettings2.create(), new SvnAuthenticationWrapper(location, this, this.prompter), null, null, new NullRevisionListener())).createRepository();

        try {
            location.setPath(SvnRevisionUtil.getRepositoryRoot(location.getLocation(), access).getRepoPath().getPath());
        } finally {
            access.close();
        }

    }

    static ActionSource getPrompter(AuthenticationHandler handler) {
        return handler.prompter;
    }
}
