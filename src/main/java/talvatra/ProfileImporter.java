package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.internal.wc.SVNPasswordCipher;
import org.tmatesoft.svn.core.internal.wc.SVNWCProperties;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Imports old profile information from ~/.subversion into TalvaTra settings.
 */
public final class ProfileImporter {

    private static final Logger2 log = LoggerFactory2.getLogger("talvatra.repositories.profileimport");

    private final RepositoryProfiles settings;
    private final ActionSource parent;

    public static void importProfiles(ActionSource parent, RepositoryProfiles settings) {
        final File dir = SVNWCUtil.getDefaultConfigurationDirectory();

        // Offered only when no repository settings file exists yet and the Subversion
        // configuration directory is present or can be created.
        if (!RepositoryProfiles.REPOSITORIES_FILE.exists() && FileLinkUtil.isNonLinkDirectory(dir, true)) {
            if (!MessageDialogs.confirm(ImportStrings.getTitle(), ImportStrings.getPromptMessage(),
                    ImportStrings.getDetailMessage(), ImportStrings.getImportLabel(), false, parent)) {
                return;
            }

            // Snapshot taken before the import so newly added profiles can be told apart.
            final List oldProfiles = new ArrayList(settings.getProfiles());

            final ProfileImporter importer = new ProfileImporter(settings, parent);
            try {
                importer.importFrom(dir);
            }
            catch (PasswordAccessCancelledException e) {
                // A failed import leaves any profiles already added in place.
                return;
            }

            // When the import added new profiles, the previous ones are dropped so only the
            // imported ones remain.
            if (!oldProfiles.containsAll(settings.getProfiles())) {
                settings.getMutableProfiles().removeAll(oldProfiles);
            }
        }
    }

    private ProfileImporter(RepositoryProfiles settings, ActionSource parent) {
        this.settings = settings;
        this.parent = parent;
    }

    protected void importFrom(File svnConfDir) throws PasswordAccessCancelledException {
        final ProxySettings proxySettings = ProxySettings.load(svnConfDir, parent, settings.getSettings());

        final File authDir = new File(svnConfDir, "auth");
        // Only the svn.simple credential files, which hold username and password entries, are
        // read.
        final List credFiles = FileUtils.listFiles(new File(authDir, "svn.simple"));

        for (Iterator it = credFiles.iterator(); it.hasNext();) {
            final File credFile = (File)it.next();

            final RepositoryConfig repository = readCredential(credFile, settings.getSettings());
            if (repository == null) {
                continue;
            }

            // import proxy configuration
            final Handler3 location = repository.getLocation();
            // The proxy is chosen by the repository location from the Subversion proxy settings.
            if (repository instanceof BaseUri) {
                final BaseUri profile = (BaseUri)repository;
                final ConnectionSettings proxy = proxySettings.findProxy(location);
                profile.setProxy(proxy);
            }

            // import client certificate selection
            if (repository instanceof DiffModel3) {
                final DiffModel3 httpsProfile = (DiffModel3)repository;
                final SslConnector clientCertificate = httpsProfile.getConnector();
                proxySettings.applyCertificate(location, clientCertificate);
            }

            // Every readable credential is added, including ones without a password.
            settings.getMutableProfiles().add(repository);
        }

        settings.getProxySettings().setProxies(proxySettings.getProxies());
    }

    private RepositoryConfig readCredential(File file, Config config) throws PasswordAccessCancelledException {
        final SVNWCProperties props = new SVNWCProperties(file, "");
        try {
            final SVNProperties map = props.asMap();

            // The realm string holds the repository URL between angle brackets.
            final String realmString = map.getStringValue("svn:realmstring");
            final Handler3 realm = parseRealm(realmString);
            if (realm == null) {
                return null;
            }

            final RepositoryConfig repositoryConfig = RepositoryAccessFactory.create(config, realm);
            if (!(repositoryConfig instanceof AuthenticatedSettings)) {
                return null;
            }

            final String username = SVNPropertyValue.getPropertyAsString(map.getSVNPropertyValue("username"));
            if (username == null || "".equals(username.trim())) {
                return null;
            }

            final AuthenticatedSettings profile = (AuthenticatedSettings)repositoryConfig;
            profile.setUsername(username);

            final String cipherType = SVNPropertyValue.getPropertyAsString(map.getSVNPropertyValue("passtype"));
            // An unknown cipher type keeps the profile with only the username set.
            if (cipherType != null && !SVNPasswordCipher.hasCipher(cipherType)) {
                return repositoryConfig;
            }

            final String encodedPassword = SVNPropertyValue.getPropertyAsString(map.getSVNPropertyValue("password"));
            if (encodedPassword == null) {
                return repositoryConfig;
            }

            // A null cipher type reaches getInstance here when a password is present.
            final String password = SVNPasswordCipher.getInstance(cipherType).decrypt(encodedPassword);
            profile.getPassword().store(password, true, new ModelWrapper(parent), parent);
            return repositoryConfig;
        }
        catch (SVNException e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    private static Handler3 parseRealm(String realm) throws SVNException {
        final int start = realm.indexOf('<');
        final int end = realm.indexOf('>');
        if (start != -1 && end != -1 && start < end) {
            return Handler3.fromEncodedUrl(realm.substring(start + 1, end));
        }
        return null;
    }

}
