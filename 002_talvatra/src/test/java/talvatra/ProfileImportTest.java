package talvatra;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;

import org.junit.Test;

/** Job 57, import profiles from ~/.subversion: each stored svn.simple credential becomes a profile. */
public class ProfileImportTest {

    @Test
    public void importsStoredCredentialsAsProfiles() throws IOException {
        File home = TestHome.ensure();
        License.loadLicense();
        System.setProperty("user.home", home.getPath());
        File simple = new File(home, ".subversion/auth/svn.simple");
        simple.mkdirs();
        String realm = "<svn://localhost:3690> Test Realm";
        Files.write(new File(simple, "0a1b").toPath(), ("K 8\nusername\nV 5\nalice\nK 15\nsvn:realmstring\nV "
                + realm.length() + "\n" + realm + "\nEND\n").getBytes("UTF-8"));

        RepositoryProfiles profiles = RepositoryProfiles.load(new HashSet(), RepositoryProfiles.openPasswordStore(new HashSet()));
        ProfileImporter.importProfiles(new ActionSource() {
            public int show(DialogPanel panel) {
                return 2;
            }

            public void toFront() {
            }
        }, profiles);

        assertEquals(1, profiles.getProfiles().size());
        AuthenticatedSettings profile = (AuthenticatedSettings) profiles.getProfiles().get(0);
        assertEquals("alice", profile.getUsername());
        assertEquals("svn://localhost:3690", profile.getLocation().toString());
    }

    /** The servers file's [groups] patterns name hosts: a profile whose host a group matches takes that group's proxy. */
    @Test
    public void importedProfileTakesItsGroupsProxy() throws IOException {
        File user = new File(TestHome.ensure(), "proxy-user");
        License.loadLicense();
        System.setProperty("user.home", user.getPath());
        File simple = new File(user, ".subversion/auth/svn.simple");
        simple.mkdirs();
        String realm = "<http://svn.example.org:80> Example";
        Files.write(new File(simple, "1c2d").toPath(), ("K 8\nusername\nV 3\nbob\nK 15\nsvn:realmstring\nV "
                + realm.length() + "\n" + realm + "\nEND\n").getBytes("UTF-8"));
        Files.write(new File(user, ".subversion/servers").toPath(),
                "[groups]\nex = *.example.org\n[ex]\nhttp-proxy-host = proxy.local\nhttp-proxy-port = 8081\n".getBytes("UTF-8"));

        RepositoryProfiles profiles = RepositoryProfiles.load(new HashSet(), RepositoryProfiles.openPasswordStore(new HashSet()));
        ProfileImporter.importProfiles(new ActionSource() {
            public int show(DialogPanel panel) {
                return 2;
            }

            public void toFront() {
            }
        }, profiles);

        ConnectionSettings proxy = ((BaseUri) profiles.getProfiles().get(0)).getProxy();
        assertEquals("ex", proxy == null ? null : proxy.getName());
    }
}
