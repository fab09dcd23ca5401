package talvatra;

import java.util.HashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;

/**
 * Hands out password authentications for the SVN library and remembers
 * them until they are released.
 */
public final class AuthenticationCache {
    private static final Logger2 log = LoggerFactory2.lookupService("talvatra.repository");

    /**
     * Prompts for the profile's password. Cancelling it surfaces as an SVNCancelException with
     * CANCELLED, so the SVN library aborts. The flag false disallows storage by the SVN library.
     */
    public static SVNPasswordAuthentication requestAuthentication(AuthenticatedSettings configuration, ActionSource session) throws SVNCancelException {
        final Callback3 password = configuration.getPassword();
        try {
            return new SVNPasswordAuthentication(configuration.getUsername(), password.formatValue(new ModelWrapper(session), session), false);
        } catch (final PasswordAccessCancelledException e) {
            throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
        }
    }

    /**
     * Maps each handed-out authentication to its profile until it is released.
     */
    private final Map pendingAuths = new HashMap();
    /**
     * Maps a profile to its last rejected password, used to prefill the next login dialog.
     */
    private final Map savedPasswords = new HashMap();
    private final ProfileRegistry authStore;
    private final ActionSource parentRequest;

    /**
     * Creates a new authentication cache.
     *
     * @param authPool used for looking up the profiles
     */
    public AuthenticationCache(ProfileRegistry authPool, ActionSource session) {
        authStore = authPool;
        parentRequest = session;
    }

    /**
     * Requests a user/password authentication for the profile of the given location,
     * asking the user for login data if needed.
     *
     * @param root       the repository location
     * @param isHttpAuth if true the profile's current login data is regarded as not accepted
     * @return the SVNPasswordAuthentication object, or null if the profile has no login data
     */
    public SVNPasswordAuthentication fetchAuthentication(Handler3 root, boolean isHttpAuth) throws SVNCancelException {
        // Profiles that are not AuthenticatedSettings have no login data, so null is returned.
        final RepositoryConfig key = authStore.findOrCreateProfile(root);
        if (!(key instanceof AuthenticatedSettings)) {
            return null;
        }
        final AuthenticatedSettings configuration = (AuthenticatedSettings) key;

        // An HTTP challenge marks the current login data as not accepted, which forces the login
        // dialog below.
        if (isHttpAuth) {
            configuration.setAccepted(false);
        }

        final SVNPasswordAuthentication auth;
        // Locking on the profile keeps other threads from prompting or registering for the same
        // profile at the same time.
        synchronized (configuration.getLock()) {
            ensureCredentials(configuration);
            auth = requestAuthentication(configuration, parentRequest);
            pendingAuths.put(auth, configuration);
        }
        return auth;
    }

    /**
     * Releases a user/password authentication obtained by {@link #fetchAuthentication(Handler3, boolean)}.
     *
     * @param auth     represents an authentication instance obtained earlier via
     *                 {@link #fetchAuthentication(Handler3, boolean)}.
     * @param password password remembered for the next login dialog if not accepted
     * @param accepted if true authentication is regarded as ok,
     *                 if false it is not ok (next time login data dialog is opened).
     * @return profile
     */
    public RepositoryConfig releaseAuthentication(SVNPasswordAuthentication auth, String password, boolean accepted) {
        // Unknown or already released authentications are logged and yield null.
        final AuthenticatedSettings key = (AuthenticatedSettings) pendingAuths.remove(auth);
        if (key == null) {
            log.info("No cached authentication found for " + DebugDump.identityTag(auth));
            return null;
        }

        // An accepted login forgets the remembered password. A rejected one keeps it for the next
        // dialog.
        if (accepted) {
            savedPasswords.remove(key);
        } else {
            savedPasswords.put(key, password);
        }
        key.setAccepted(accepted);
        return key;
    }

    private void ensureCredentials(AuthenticatedSettings Configuration) throws SVNCancelException {
        // The dialog is skipped only when the data is accepted and a username exists.
        if (Configuration.isAccepted() && Configuration.getUsername() != null) {
            return;
        }

        // get the stored password or use the hint
        String password = (String) savedPasswords.get(Configuration);
        if (password == null) {
            password = ProfileTexts.credentialsHint();
        }

        // The dialog is built through EdtCheck.callOnEdt, and declining it cancels the SVN
        // operation.
        final RepositoryLoginPanel dialog = (RepositoryLoginPanel) EdtCheck.callOnEdt(new RepositoryEntryFactory(this, Configuration, password));
        if (!MessageDialogs.show(dialog, parentRequest)) {
            throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
        }

        try {
            dialog.loadFrom(Configuration);
        } catch (final PasswordAccessCancelledException e) {
            throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
        }
    }

    static ActionSource getParentRequest(AuthenticationCache cache) {
        return cache.parentRequest;
    }
}
