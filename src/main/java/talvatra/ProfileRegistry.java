/*
 * Wraps RepositoryProfiles with a set of selected profiles and a find-or-create lookup by URL.
 * findOrCreateProfile holds a lock on the repository and either returns the existing profile for
 * the URL or creates a new one. A new profile takes settings, without credentials, from the first
 * copyable profile on the same host, and is then added to the repository, marked recent and
 * selected. copyProfile copies only between profiles of the same kind and returns false when no
 * kind matches.
 */
package talvatra;

import lombok.SneakyThrows;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ProfileRegistry {

    private static final Logger2 LOG = LoggerFactory2.getLogger("talvatra.repository");

    private final RepositoryProfiles repository;
    /**
     * Raw Set holding RepositoryConfig objects; callers see it read-only through
     * getSelectedProfiles.
     */
    private final Set/*RepositoryConfig*/ selectedProfiles;

    /**
     * Checks pairs in the order SvnLocation, HttpLocation, DiffModel3, FileListModel, and both
     * arguments must match the same type. For example, an SvnLocation paired with an HttpLocation
     * returns false and copies nothing.
     */
    public static boolean copyProfile(RepositoryConfig to, RepositoryConfig from, boolean copyCredentials) {
        if (to instanceof SvnLocation && from instanceof SvnLocation) {
            copyLogModel((SvnLocation)to, (SvnLocation)from, copyCredentials);
            return true;
        }

        if (to instanceof HttpLocation && from instanceof HttpLocation) {
            copyHttpLocation((HttpLocation)to, (HttpLocation)from, copyCredentials);
            return true;
        }

        if (to instanceof DiffModel3 && from instanceof DiffModel3) {
            copyDiffModel((DiffModel3)to, (DiffModel3)from, copyCredentials);
            return true;
        }

        if (to instanceof FileListModel && from instanceof FileListModel) {
            copyFileListModel((FileListModel)to, (FileListModel)from, copyCredentials);
            return true;
        }

        return false;
    }

    public ProfileRegistry(RepositoryProfiles repository) {
        this.repository = repository;
        this.selectedProfiles = new HashSet();
    }

    public List/*<RepositoryConfig>*/ getProfiles() {
        return this.repository.getProfiles();
    }

    public Set/*<RepositoryConfig>*/ getSelectedProfiles() {
        return Collections.unmodifiableSet(this.selectedProfiles);
    }

    public void selectProfile(RepositoryConfig profile) {
        // Only profiles that the repository currently lists may be selected; Guard.checkCondition
        // handles a violation.
        Guard.checkCondition(this.repository.getProfiles().contains(profile));

        this.selectedProfiles.add(profile);
    }

    public void deselectProfile(RepositoryConfig profile) {
        this.selectedProfiles.remove(profile);
    }

    /**
     * SneakyThrows lets checked exceptions from profile creation propagate without a throws
     * clause.
     */
    @SneakyThrows
    public RepositoryConfig findOrCreateProfile(Handler3 url) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("Searching for Profile for " + url);
        }

        // Locking the repository makes lookup, creation and insertion one step, so two callers
        // asking for the same URL here cannot both create a profile.
        synchronized (this.repository) {
            RepositoryConfig profile = this.repository.findProfileByUrl(url);

            if (profile == null) {
                profile = RepositoryAccessFactory.create(this.repository.getSettings(), url);

                for (Iterator it = this.repository.getProfiles().iterator(); it.hasNext();) {
                    RepositoryConfig current = (RepositoryConfig)it.next();
                    // Hosts are compared with equals on the location's host, so the same server
                    // under another path still supplies settings.
                    if (current.getLocation().getHost().equals(url.getHost())) {
                        // Credentials are not copied. The loop stops at the first profile
                        // copyProfile accepts and moves past same-host profiles of a different
                        // kind.
                        if (copyProfile(profile, current, false)) {
                            break; // Inherit settings
                        }
                    }
                }

                this.repository.getMutableProfiles().add(profile);
                this.repository.setRecentProfile(profile);
                this.selectedProfiles.add(profile);
            }

            return profile;
        }
    }

    private static void copyBasicSettings(RepositoryConfig to, RepositoryConfig from) {
        to.setTextFileEncoding(from.getTextFileEncoding());
    }

    /**
     * All four copy methods begin with copyBasicSettings, which copies only the text file
     * encoding.
     */
    private static void copyLogModel(SvnLocation to, SvnLocation from, boolean copyCredentials) {
        copyBasicSettings(to, from);
        to.setUsername(from.getUsername());

        // Stored passwords are copied only on request.
        if (copyCredentials) {
            copySecret(to.getPassword(), from.getPassword());
        }
    }

    private static void copyHttpLocation(HttpLocation to, HttpLocation from, boolean copyCredentials) {
        copyBasicSettings(to, from);
        to.setUsername(from.getUsername());

        if (copyCredentials) {
            copySecret(to.getPassword(), from.getPassword());
        }

        // Proxy settings are copied even when credentials are not.
        to.setProxy(from.getProxy());
    }

    private static void copyDiffModel(DiffModel3 to, DiffModel3 from, boolean copyCredentials) {
        copyBasicSettings(to, from);
        to.setUsername(from.getUsername());

        if (copyCredentials) {
            copySecret(to.getPassword(), from.getPassword());
        }

        to.setProxy(from.getProxy());

        final SslConnector toOptions = to.getConnector();
        final SslConnector fromOptions = from.getConnector();

        toOptions.setFile(fromOptions.getFile());
        final Callback3 fromPassword = fromOptions.getPassphrase();
        // The connector passphrase is copied whenever the source's canRetry is true, independent
        // of copyCredentials.
        if (fromPassword.canRetry()) {
            copySecret(toOptions.getPassphrase(), fromPassword);
        }
    }

    private static void copyFileListModel(FileListModel to, FileListModel from, boolean copyCredentials) {
        copyBasicSettings(to, from);

        final Credentials toCredentials = to.getCredentials();
        final Credentials fromCredentials = from.getCredentials();

        toCredentials.setLoginName(fromCredentials.getLoginName());

        // Authentication objects are rebuilt for the target's owner rather than shared. A source
        // authentication of any other type leaves the target's authentication as it was.
        if (fromCredentials.getAuthentication() instanceof MergeModel) {
            final MergeModel toPreferences = new MergeModel(toCredentials.getOwner());
            final MergeModel fromPreferences = (MergeModel)fromCredentials.getAuthentication();

            if (copyCredentials) {
                copySecret(toPreferences.getPassword(), fromPreferences.getPassword());
            }

            toCredentials.setAuthentication(toPreferences);
        } else if (fromCredentials.getAuthentication() instanceof ConflictModel) {
            final ConflictModel toPreferences = new ConflictModel(toCredentials.getOwner());
            final ConflictModel fromPreferences = (ConflictModel)fromCredentials.getAuthentication();

            toPreferences.setPrivateKeyFile(fromPreferences.getPrivateKeyFile());
            // Unlike the password branch above, this passphrase is copied regardless of
            // copyCredentials.
            copySecret(toPreferences.getPassphrase(), fromPreferences.getPassphrase());

            toCredentials.setAuthentication(toPreferences);
        } else if (fromCredentials.getAuthentication() instanceof EmptyModel) {
            final EmptyModel toPreferences = new EmptyModel();
            final EmptyModel fromPreferences = (EmptyModel)fromCredentials.getAuthentication();

            toPreferences.setTunnel(fromPreferences.getTunnel());
            toCredentials.setAuthentication(toPreferences);
        }

        // The accepted state is reset to unknown after every copy of this kind.
        toCredentials.setAcceptedState(Status.unknown);
    }

    private static void copySecret(Callback3 to, Callback3 from) {
        try {
            // Reads the stored value through formatValue with null arguments and stores it with
            // the source's canCancel flag; a cancellation is rethrown as UnexpectedStateException.
            to.store(from.formatValue(null, null), from.canCancel(), null, null);
        } catch (PasswordAccessCancelledException e) {
            throw new UnexpectedStateException(e);
        }
    }
}
