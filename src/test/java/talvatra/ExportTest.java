package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;

/** Export from the repository: ExportTask, with the sessions the project defaults build, writes the tree. */
public class ExportTest {

    @Test
    public void exportWritesTheRepositoryTree() throws IOException, SVNException {
        File home = TestHome.ensure();
        License.loadLicense();
        SVNURL url = serve(createRepository(new File(home, "export-repo"), "a.txt", "hello\n"));

        List shown = new ArrayList();
        RepositoryPoolFactory pool = createPool(shown);
        File target = new File(home, "export-target");
        new ExportTask(Handler3.fromEncodedUrl(url.toString()), RepositoryPath.ROOT, null, target,
                ChoiceMode.INFINITY, LineEnding.AS_IS, false, null, source(shown), pool)
                .execute(NullProgressMonitor.getInstance(), new OneShotFlag());

        assertTrue(shown.toString(), shown.isEmpty());
        assertEquals("hello\n", new String(Files.readAllBytes(new File(target, "a.txt").toPath()), "UTF-8"));
    }

    /** The sessions as the program builds them: the project defaults over the application's profiles. */
    static RepositoryPoolFactory createPool(List shown) {
        return createPool(source(shown));
    }

    /** The same, with the dialogs answered by the given source. */
    static RepositoryPoolFactory createPool(ActionSource source) {
        Set errors = new HashSet();
        final AppSettings settings = AppSettings.load(errors);
        final FilePropertyStore passwords = RepositoryProfiles.openPasswordStore(errors);
        final RepositoryProfiles profiles = RepositoryProfiles.load(errors, passwords);
        final Registry registry = new Registry(settings.getSvnserve());
        RepositoryProfilesContext provider = new RepositoryProfilesContext() {
            public RepositoryProfiles getSecondaryCache() {
                return profiles;
            }

            public Registry getSelectionModel2() {
                return registry;
            }

            public FilePropertyStore getCache() {
                return passwords;
            }

            public SvnExecutables getConfig() {
                return settings.getSvnserve();
            }
        };
        return ProjectDefaults.load(errors, settings).createProjectContext(null, source, provider);
    }

    /** Answers every dialog with its default button and records it. */
    static ActionSource source(final List shown) {
        return new ActionSource() {
            public int show(DialogPanel panel) {
                shown.add(panel.getTitle());
                return 2;
            }

            public void toFront() {
            }
        };
    }

    /**
     * Serves the repository with svnserve on a free local port (the profiles speak svn://, not file://).
     * SVNKit 1.3.5 sends repository-absolute paths, which a current svnserve resolves only in a
     * session at the repository root: the tests work there, or below it through {@link #relay}.
     */
    static SVNURL serve(File repository) throws IOException, SVNException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        start(new ProcessBuilder("svnserve", "-d", "--foreground", "-r", repository.getParent(),
                "--listen-host", "localhost", "--listen-port", String.valueOf(port)), port);
        // The repository access the launcher sets up.
        DAVRepositoryFactory.setup();
        SVNRepositoryFactoryImpl.setup();
        return SVNURL.parseURIEncoded("svn://localhost:" + port + "/" + repository.getName());
    }

    /**
     * The served repository through the relay in stubs/ (a server of SVNKit 1.3.5's time): sessions
     * below the repository root work there.
     */
    static SVNURL relay(SVNURL served) throws IOException, SVNException {
        return SVNURL.parseURIEncoded("svn://localhost:" + svnrelay.SvnRelay.start(0, "localhost", served.getPort()) + served.getURIEncodedPath());
    }

    /**
     * Serves the repository over http: Apache with mod_dav_svn on a free local port, its configuration
     * in a folder beside the repository. SVNKit 1.3.5 opens sessions at a file's URL there (annotate, a
     * file's revisions), which a current svnserve refuses.
     */
    /** The repository served by svnserve at the server's root (svn://localhost:PORT/). */
    static SVNURL serveAtRoot(File repository) throws IOException, SVNException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        start(new ProcessBuilder("svnserve", "-d", "--foreground", "-r", repository.getPath(), "--listen-host", "localhost",
                "--listen-port", String.valueOf(port)), port);
        return SVNURL.parseURIEncoded("svn://localhost:" + port);
    }

    static SVNURL serveHttp(File repository) throws IOException, SVNException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        File conf = new File(repository.getParentFile(), repository.getName() + "-httpd");
        new File(conf, "logs").mkdirs();
        String config = "ServerRoot " + conf + "\nPidFile httpd.pid\nErrorLog logs/error.log\nListen 127.0.0.1:" + port + "\nServerName localhost\n";
        for (String module : new String[] {"mpm_prefork", "authz_core", "dav", "dav_svn"}) {
            config += "LoadModule " + module + "_module /usr/lib/apache2/modules/mod_" + module + ".so\n";
        }
        config += "<Location /svn>\nDAV svn\nSVNParentPath " + repository.getParent() + "\nRequire all granted\n</Location>\n";
        Files.write(new File(conf, "httpd.conf").toPath(), config.getBytes("UTF-8"));
        // In a session of its own: stopping, Apache signals its whole process group.
        start(new ProcessBuilder("setsid", "/usr/sbin/apache2", "-f", new File(conf, "httpd.conf").getPath(), "-D", "FOREGROUND"), port);
        DAVRepositoryFactory.setup();
        return SVNURL.parseURIEncoded("http://127.0.0.1:" + port + "/svn/" + repository.getName());
    }

    /** Starts the server, stopped when the tests end, and waits until it takes connections on the port. */
    private static void start(ProcessBuilder command, int port) throws IOException {
        final Process server = command.start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                server.destroy();
            }
        });
        for (int i = 0; i < 100; i++) {
            try {
                new Socket("localhost", port).close();
                break;
            } catch (IOException notYet) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    static File createRepository(File dir, String path, String content) throws SVNException, IOException {
        FSRepositoryFactory.setup();
        SVNURL url = SVNRepositoryFactory.createLocalRepository(dir, true, false);
        SVNRepository repository = SVNRepositoryFactory.create(url);
        ISVNEditor editor = repository.getCommitEditor("initial import", null);
        editor.openRoot(-1);
        editor.addFile(path, null, -1);
        editor.applyTextDelta(path, null);
        String checksum = new SVNDeltaGenerator().sendDelta(path, new ByteArrayInputStream(content.getBytes()), editor, true);
        editor.closeFile(path, checksum);
        editor.closeDir();
        editor.closeEdit();
        repository.closeSession();
        Files.write(new File(dir, "conf/svnserve.conf").toPath(), "[general]\nanon-access = write\n".getBytes("UTF-8"));
        return dir;
    }
}
