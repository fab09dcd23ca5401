package talvatra;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;

import org.junit.Test;

/** Import profiles from ~/.subversion: each stored svn.simple credential becomes a profile. */
public class ProfileImportTest {

    @Test
    public void importsStoredCredentialsAsProfiles() throws IOException {
        RepositoryProfiles profiles = importCredential(TestHome.ensure(), "alice", "<svn://localhost:3690> Test Realm", null);

        assertEquals(1, profiles.getProfiles().size());
        AuthenticatedSettings profile = (AuthenticatedSettings) profiles.getProfiles().get(0);
        assertEquals("alice", profile.getUsername());
        assertEquals("svn://localhost:3690", profile.getLocation().toString());
    }

    /** The servers file's [groups] patterns name hosts: a profile whose host a group matches takes that group's proxy and client certificate. */
    @Test
    public void importedProfileTakesItsGroupsProxy() throws IOException {
        RepositoryProfiles profiles = importCredential(new File(TestHome.ensure(), "proxy-user"), "bob", "<https://svn.example.org:443> Example",
                "[groups]\nex = *.example.org\n[ex]\nhttp-proxy-host = proxy.local\nhttp-proxy-port = 8081\nssl-client-cert-file = ex.p12\n");

        ConnectionSettings proxy = ((BaseUri) profiles.getProfiles().get(0)).getProxy();
        assertEquals("ex", proxy == null ? null : proxy.getName());
        assertEquals(new File("ex.p12"), ((DiffModel3) profiles.getProfiles().get(0)).getConnector().getFile());
    }

    /** The servers file's http-proxy-exceptions are host patterns: a profile whose host one matches takes no proxy. */
    @Test
    public void importedProfileOfAnExceptedHostTakesNoProxy() throws IOException {
        RepositoryProfiles profiles = importCredential(new File(TestHome.ensure(), "proxy-exception-user"), "carol", "<https://svn.example.org:443> Example",
                "[global]\nhttp-proxy-host = proxy.local\nhttp-proxy-port = 8081\nhttp-proxy-exceptions = *.example.org, localhost\n");

        assertEquals(null, ((BaseUri) profiles.getProfiles().get(0)).getProxy());
    }

    /** The profiles after the import of one stored credential (and a servers file, unless null) under the user's ~/.subversion. */
    private static RepositoryProfiles importCredential(File user, String username, String realm, String servers) throws IOException {
        License.loadLicense();
        System.setProperty("user.home", user.getPath());
        File simple = new File(user, ".subversion/auth/svn.simple");
        simple.mkdirs();
        Files.write(new File(simple, username).toPath(), ("K 8\nusername\nV " + username.length() + "\n" + username + "\nK 15\nsvn:realmstring\nV "
                + realm.length() + "\n" + realm + "\nEND\n").getBytes("UTF-8"));
        if (servers != null) {
            Files.write(new File(user, ".subversion/servers").toPath(), servers.getBytes("UTF-8"));
        }
        RepositoryProfiles profiles = RepositoryProfiles.load(new HashSet(), RepositoryProfiles.openPasswordStore(new HashSet()));
        ProfileImporter.importProfiles(new ActionSource() {
            public int show(DialogPanel panel) {
                return 2;
            }

            public void toFront() {
            }
        }, profiles);
        return profiles;
    }
}
