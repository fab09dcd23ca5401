/*
 * Builds SVNKit SSH and user-name authentications from per-host profiles and asks for confirmation
 * when a host's credentials are untested or failed. Each SSH authentication handed out is recorded
 * in pendingAuthentications until releaseAuthentication reports the outcome. That call sets the
 * connector's accepted state and remembers the realm for the host. Work for one host runs under
 * that host's lock. The two maps are synchronized wrappers because they are shared across hosts,
 * outside any single host lock. A cancelled password access becomes SVNCancelException.
 */
package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSHAuthentication;
import org.tmatesoft.svn.core.auth.SVNUserNameAuthentication;

public final class SshAuthenticationCache {
    private static final Logger2 log = LoggerFactory2.lookupService("talvatra.reporitory.ssh");
    private final ProfileRegistry profiles;
    private final TunnelSettings tunnelSettings;
    private final ActionSource actionSource;
    private final Map pendingAuthentications;
    private final Map realmByCache;

    /**
     * Supports a password (MergeModel), a key file with passphrase (ConflictModel), or no secret
     * (EmptyModel). Any other authentication type raises UnexpectedStateException. A null port
     * becomes -1.
     */
    public static SVNSSHAuthentication createSshAuthentication(final Credentials connector, final Integer port, final ProfileRegistry profiles, final ActionSource actionSource) throws SVNCancelException {
        final FlagCallback authentication = connector.getAuthentication();
        try {
            ModelWrapper valueSource = new ModelWrapper(actionSource);
            SVNSSHAuthentication svnAuthentication;
            if (authentication instanceof MergeModel) {
                MergeModel sshAuthentication = (MergeModel) authentication;
                Callback3 password = sshAuthentication.getPassword();
                String value = password.formatValue(valueSource, actionSource);
                svnAuthentication = new SVNSSHAuthentication(connector.getLoginName(), value, port != null ? port.intValue() : -1, false);
            } else if (authentication instanceof ConflictModel) {
                ConflictModel sshAuthentication = (ConflictModel) authentication;
                File keyFile = sshAuthentication.getPrivateKeyFile();
                Callback3 passphrase = sshAuthentication.getPassphrase();
                // For a key without a stored passphrase, it first tries to copy one from another
                // acknowledged profile using the same key file. This is skipped when profiles is
                // null.
                if (!passphrase.canRetry() && profiles != null) {
                    reuseKeyPassphrase(sshAuthentication, profiles);
                }
                String value = passphrase.formatValue(valueSource, actionSource);
                svnAuthentication = new SVNSSHAuthentication(connector.getLoginName(), keyFile, value, port != null ? port.intValue() : -1, false);
            } else {
                if (!(authentication instanceof EmptyModel)) {
                    throw new UnexpectedStateException();
                }
                svnAuthentication = new SVNSSHAuthentication(connector.getLoginName(), (String) null, port != null ? port.intValue() : -1, false);
            }
            return svnAuthentication;
        } catch (PasswordAccessCancelledException e) {
            // Cancelling password entry surfaces as SVNErrorCode.CANCELLED.
            throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
        }
    }

    public static SVNAuthentication createUserNameAuthentication(final FileListModel host) {
        return new SVNUserNameAuthentication(host.getUserName(), false);
    }

    public SshAuthenticationCache(final ProfileRegistry profiles, final TunnelSettings tunnelSettings, final ActionSource actionSource) {
        this.profiles = profiles;
        this.tunnelSettings = tunnelSettings;
        this.actionSource = actionSource;
        this.pendingAuthentications = Collections.synchronizedMap(new HashMap());
        this.realmByCache = Collections.synchronizedMap(new HashMap());
    }

    public SVNSSHAuthentication getSshAuthentication(final Handler3 location, final boolean eatMemory) throws SVNCancelException {
        FileListModel host = (FileListModel) profiles.findOrCreateProfile(location);
        // eatMemory marks the connector failed before taking the lock, so ensureAuthenticated asks
        // for confirmation again.
        if (eatMemory) {
            host.getConnector().setAcceptedState(Status.failed);
        }
        synchronized (host.getLock()) {
            ensureAuthenticated(host);
            SVNSSHAuthentication sshAuthentication = createSshAuthentication(host.getConnector(), location.getPort(), profiles, actionSource);
            // Keyed by the authentication object, so releaseAuthentication can find the host it
            // came from.
            pendingAuthentications.put(sshAuthentication, host);
            return sshAuthentication;
        }
    }

    public SVNAuthentication getAuthentication(final Handler3 location, final boolean eatMemory) throws SVNCancelException {
        FileListModel host = (FileListModel) profiles.findOrCreateProfile(location);
        if (eatMemory) {
            host.getConnector().setAcceptedState(Status.failed);
        }
        synchronized (host.getLock()) {
            ensureAuthenticated(host);
            // The user-name form goes through the same confirmation, but nothing is recorded for
            // release.
            return createUserNameAuthentication(host);
        }
    }

    public RepositoryConfig releaseAuthentication(final SVNSSHAuthentication authentication, final String realm, final boolean succeeded) {
        // Each authentication is released once. A second release, or an unknown object, logs an
        // error and returns null.
        FileListModel host = (FileListModel) pendingAuthentications.remove(authentication);
        if (host == null) {
            log.error("No cached authentication found");
            return null;
        } else {
            host.getConnector().setAcceptedState(succeeded ? Status.acknowledged : Status.failed);
            // The realm from the latest release replaces any earlier one for this host.
            realmByCache.put(host, realm);
            return host;
        }
    }

    private void ensureAuthenticated(final FileListModel host) throws SVNCancelException {
        Credentials connector = host.getConnector();
        // States other than unknown and failed skip the dialog. Building the authentication here
        // can still throw SVNCancelException if password access is cancelled.
        if (connector.getAcceptedState() != Status.unknown && connector.getAcceptedState() != Status.failed) {
            SVNSSHAuthentication sshAuthentication = createSshAuthentication(connector, host.getPort(), profiles, actionSource);
            return;
        }

        // The dialog is created on the event thread through callOnEdt. Declining it throws the
        // cancel exception.
        PageDialog attempt = (PageDialog) EdtCheck.callOnEdt(new SshPageDialogFactory(this, host, connector));
        if (!MessageDialogs.confirm(attempt, actionSource)) {
            throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
        }
        // The connector stays pending until releaseAuthentication sets acknowledged or failed.
        connector.setAcceptedState(Status.pending);
    }

    /**
     * Scans every FileListModel profile. It copies the passphrase from the first acknowledged
     * profile whose ConflictModel has a passphrase and the same key file (null-safe compare). The
     * target's own canCancel flag is kept. Only the first match is used.
     */
    private static void reuseKeyPassphrase(final ConflictModel target, final ProfileRegistry profiles) {
        Iterator iter = profiles.getProfiles().iterator();
        while (iter.hasNext()) {
            RepositoryConfig rawProfile = (RepositoryConfig) iter.next();

            if (rawProfile instanceof FileListModel) {
                FileListModel profile = (FileListModel) rawProfile;
                Credentials connector = profile.getConnector();
                FlagCallback authentication = connector.getAuthentication();

                if (authentication instanceof ConflictModel) {
                    ConflictModel sshAuthentication = (ConflictModel) authentication;

                    if (connector.getAcceptedState() == Status.acknowledged && sshAuthentication.getPassphrase().canRetry() && CompareUtils.equalsNullSafe(sshAuthentication.getPrivateKeyFile(), target.getPrivateKeyFile())) {
                        Callback3 vetoPassphrase = target.getPassphrase();
                        try {
                            vetoPassphrase.store(sshAuthentication.getPassphrase().formatValue(null, null), vetoPassphrase.canCancel(), null, null);
                            return;
                        } catch (PasswordAccessCancelledException e) {
                            throw new UnexpectedStateException(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Package-level accessors; SshPageDialogFactory receives this cache in ensureAuthenticated.
     */
    static Map getRealms(final SshAuthenticationCache arg0) {
        return arg0.realmByCache;
    }

    /**
     * Gives SshPageDialogFactory the tunnel settings and callbacks this cache was built with.
     */
    static TunnelSettings getSessionManager(final SshAuthenticationCache arg0) {
        return arg0.tunnelSettings;
    }

    static ActionSource getCallbacks(final SshAuthenticationCache arg0) {
        return arg0.actionSource;
    }
}
