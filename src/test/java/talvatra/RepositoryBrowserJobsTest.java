package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * The repository browser's jobs against a repository that svnserve serves through the relay in
 * stubs/ (a server of SVNKit 1.3.5's time): a.txt, trunk with a.txt and the directory the remove
 * job deletes, and branches, which the copies go into (and which holds a folder of one entry).
 */
public class RepositoryBrowserJobsTest {

    private static final List shown = new ArrayList();
    private static final SVNClientManager svn = SVNClientManager.newInstance();
    private static File home;
    private static Handler3 root;
    private static RepositoryPoolFactory pool;
    private static ProjectContext3 application;
    private static MainWindow window;

    @BeforeClass
    public static void serveRepository() throws Exception {
        home = TestHome.ensure();
        License.loadLicense();
        File repository = ExportTest.createRepository(new File(home, "browser-repo"), "a.txt", "hello\n");
        FSRepositoryFactory.setup();
        SVNURL file = SVNURL.fromFile(repository);
        svn.getCommitClient().doMkDir(new SVNURL[] {file.appendPath("trunk", false), file.appendPath("trunk/gone", false),
                file.appendPath("branches", false), file.appendPath("branches/one", false), file.appendPath("branches/one/child", false)}, "layout");
        svn.getCopyClient().doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.HEAD, SVNRevision.HEAD, file.appendPath("a.txt", false))},
                file.appendPath("trunk/a.txt", false), false, false, true, "a.txt", null);
        svn.getWCClient().doSetProperty(file.appendPath("a.txt", false), "my:prop", SVNPropertyValue.create("val1"), SVNRevision.HEAD, "property", null, false, null);
        root = Handler3.fromEncodedUrl(ExportTest.relay(ExportTest.serve(repository)).toString());
        pool = ExportTest.createPool(shown);
        application = new ProjectContext3(new HashSet(), InstallationPaths.of(home, home, home, home));
        // The browser window as Window > New Repository Browser opens it on a profile's location.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                window = MainWindow.create(application);
                window.open(root, null, RepositoryPath.ROOT);
            }
        });
    }

    @Before
    public void clearDialogs() {
        shown.clear();
    }

    @AfterClass
    public static void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window each : Window.getWindows()) {
                    each.dispose();
                }
            }
        });
    }

    /** Browse: the browser window lists the repository root's files and directories. */
    @Test
    public void browserListsTheRepository() throws Exception {
        ResolvedRevisionNode tree = controller().getTreeModel().getSelectedTree();
        for (int i = 0; i < 100 && tree.getChildren().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("[a.txt]", names(tree.getItems()));
        assertTrue(names(tree.getChildren()), names(tree.getChildren()).contains("trunk"));

        // The file table shows the row through its columns' renderers: name, revision, relative directory.
        final JTable table = BrowserPanel.treeOf(controller().getTreeModel()).getTable();
        final List cells = new ArrayList();
        for (int i = 0; i < 100 && table.getRowCount() == 0; i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    cells.add(((JLabel) table.prepareRenderer(table.getCellRenderer(0, column), 0, column)).getText().trim());
                }
            }
        });
        assertEquals("[a.txt, 4, ]", cells.toString());
    }

    /** Browse a profile at the server's root: the window's title names the root by the server's host. */
    @Test
    public void browserAtTheServerRootNamesIt() throws Exception {
        File repository = ExportTest.createRepository(new File(home, "root-browser-repo"), "a.txt", "hello\n");
        openBrowser(Handler3.fromEncodedUrl(ExportTest.relay(ExportTest.serveAtRoot(repository)).toString()), RepositoryPath.ROOT);
        String titles = "";
        for (int i = 0; i < 100 && !titles.contains("[localhost"); i++) {
            Thread.sleep(100);
            titles = titles();
        }
        assertTrue(titles, titles.contains("[localhost] - Repository Browser"));
    }

    /** Refresh: the browser shows HEAD; its refresh lists what was committed meanwhile. */
    @Test
    public void refreshListsNewCommits() throws Exception {
        final RevisionPanelController controller = controller();
        final ResolvedRevisionNode tree = controller.getTreeModel().getSelectedTree();
        for (int i = 0; i < 100 && tree.getChildren().isEmpty(); i++) {
            Thread.sleep(100);
        }
        svn.getCommitClient().doMkDir(new SVNURL[] {root.child(RepositoryPath.fromString("later")).toSvnUrl()}, "later");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                action("refresh").run();
            }
        });
        for (int i = 0; i < 100 && !names(tree.getChildren()).contains("later"); i++) {
            Thread.sleep(100);
        }
        assertTrue(names(tree.getChildren()), names(tree.getChildren()).contains("later"));
    }

    /** Show revision: the browser lists the repository as it was at the revision asked for. */
    @Test
    public void showRevisionListsThatRevision() throws Exception {
        MainWindow browser = openBrowser(root, RepositoryPath.ROOT);
        ResolvedRevisionNode tree = controller(browser).getTreeModel().getSelectedTree();
        for (int i = 0; i < 100 && !names(tree.getChildren()).contains("trunk"); i++) {
            Thread.sleep(100);
        }
        final ConfirmableAction showRevision = action(browser, "set-revision");
        ViewsSettingsJobsTest.answerNextDialog(new ViewsSettingsJobsTest.Edit() {
            public void apply(Container dialog) {
                ((JTextComponent) ViewsSettingsJobsTest.find(dialog, JTextField.class, null)).setText("1");
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                showRevision.run();
            }
        });
        for (int i = 0; i < 100 && names(tree.getChildren()).contains("trunk"); i++) {
            Thread.sleep(100);
        }
        assertEquals(Long.valueOf(1), controller(browser).getRevision());
        assertEquals("[]", names(tree.getChildren()));
        assertEquals("[a.txt]", names(tree.getItems()));
    }

    /** Create directory: enabled on the browser's directory (HEAD), its dialog's path is committed with its parents. */
    @Test
    public void createDirectoryCommitsTheNewDirectories() throws Exception {
        selectDirectory("");
        runEnabled("create-directory", new ViewsSettingsJobsTest.Edit() {
            public void apply(Container dialog) {
                ((JTextComponent) ViewsSettingsJobsTest.find(dialog, JTextField.class, null)).setText("new/sub");
            }
        });
        for (int i = 0; i < 100 && kind("new/sub") != SVNNodeKind.DIR; i++) {
            Thread.sleep(100);
        }
        assertEquals(SVNNodeKind.DIR, kind("new/sub"));
    }

    /** Remove: enabled on a selected directory, the confirmed removal deletes it in one commit. */
    @Test
    public void removeDeletesTheEntries() throws Exception {
        selectDirectory("trunk");
        final JTree tree = BrowserPanel.treeOf(controller().getTreeModel()).getTree();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tree.expandRow(tree.getSelectionRows()[0]);
            }
        });
        selectDirectory("gone");
        runEnabled("remove", new ViewsSettingsJobsTest.Edit() {
            public void apply(Container dialog) {
            }
        });
        for (int i = 0; i < 100 && kind("trunk/gone") != SVNNodeKind.NONE; i++) {
            Thread.sleep(100);
        }
        assertEquals(SVNNodeKind.NONE, kind("trunk/gone"));
    }

    /** Open a repository file (a session at the file, through the relay): the selected file opens in a viewer. */
    @Test
    public void openFileShowsTheSelectedFile() throws Exception {
        final MainWindow browser = openBrowser(root, RepositoryPath.ROOT);
        final JTable files = BrowserPanel.treeOf(controller(browser).getTreeModel()).getTable();
        for (int i = 0; i < 100 && files.getRowCount() == 0; i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                files.setRowSelectionInterval(0, 0);
                files.requestFocusInWindow();
            }
        });
        final ConfirmableAction open = action(browser, "open-file");
        for (int i = 0; i < 100 && !open.isEnabled(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                open.run();
            }
        });
        String titles = "";
        for (int i = 0; i < 100 && !titles.contains("a.txt ("); i++) {
            Thread.sleep(100);
            titles = titles();
        }
        assertTrue(titles, titles.contains("/a.txt ("));
    }

    /** Show repository properties (behind the licence check): the properties fetched for the file are listed in the browser's dialog. */
    @Test
    public void repositoryPropertiesAreListed() throws Exception {
        final List listed = new ArrayList();
        final FetchTracker[] tracker = new FetchTracker[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tracker[0] = new FetchTracker();
            }
        });
        ViewsSettingsJobsTest.answerNextDialog(new ViewsSettingsJobsTest.Edit() {
            public void apply(Container dialog) {
                listed.add(((DefaultTableModel) ((JTable) ViewsSettingsJobsTest.find(dialog, JTable.class, null)).getModel()).getDataVector().toString());
            }
        });
        new PropertyFetchTask(tracker[0], pool, controller().getActionSource(), PegRevision.of(root.child(RepositoryPath.fromString("a.txt")), (Long) null), null)
                .execute(NullProgressMonitor.getInstance(), new OneShotFlag());
        for (int i = 0; i < 100 && listed.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("[[[my:prop, val1]]]", listed.toString());
    }

    /** Open in repository browser (behind the licence check): the browser opened at a path, as ResolvedUrlAction opens it, selects it. */
    @Test
    public void openInBrowserSelectsThePath() throws Exception {
        JTree tree = BrowserPanel.treeOf(controller(openBrowser(root, RepositoryPath.fromString("trunk"))).getTreeModel()).getTree();
        String selected = null;
        for (int i = 0; i < 100 && !"trunk".equals(selected); i++) {
            Thread.sleep(100);
            TreePath path = tree.getSelectionPath();
            selected = path != null ? ((TreeNode2) ((ValueWrapper) path.getLastPathComponent()).getValue()).getName() : null;
        }
        assertEquals("trunk", selected);
    }

    /**
     * Copy URL to URL: the command the browser's copy builds copies trunk into branches in one
     * commit; Copy Within Repository's "Contents Into" puts a folder's one entry into that existing copy.
     */
    @Test
    public void copyUrlToUrl() throws Exception {
        List items = Arrays.asList(new Object[] {PegRevision.of(root.child(RepositoryPath.fromString("trunk")), (Long) null)});
        new CopyUrlCommand(items, null, root.child(RepositoryPath.fromString("branches/copied")), "copy", false, false, pool,
                ExportTest.source(shown)).execute(NullProgressMonitor.getInstance(), new OneShotFlag());

        assertTrue(shown.toString(), shown.isEmpty());
        assertEquals(SVNNodeKind.FILE, kind("branches/copied/a.txt"));

        ClientHolder clients = pool.createRepository();
        try {
            new RevisionLabelProvider(PegRevision.of(root.child(RepositoryPath.fromString("branches/one")), (Long) null),
                    root.child(RepositoryPath.fromString("branches/copied")), null, "contents", true).format(clients,
                    NullProgressMonitor.getInstance(), new OneShotFlag());
        } finally {
            clients.close();
        }
        assertEquals(SVNNodeKind.DIR, kind("branches/copied/child"));
    }

    /** Copy WC to URL and URL to WC: trunk's working copy goes to a branch; a repository file comes into the working copy. */
    @Test
    public void copyWorkingCopyToUrlAndBack() throws Exception {
        File wc = new File(home, "browser-wc");
        svn.getUpdateClient().doCheckout(root.child(RepositoryPath.fromString("trunk")).toSvnUrl(), wc, SVNRevision.HEAD,
                SVNRevision.HEAD, SVNDepth.INFINITY, false);
        run(wc, new CopyCommand(root.child(RepositoryPath.fromString("branches/wc-copy")), RepositoryPath.ROOT, null, "copy", false, false,
                true));
        assertEquals(SVNNodeKind.FILE, kind("branches/wc-copy/a.txt"));

        run(wc, new UrlToWcCopyOperation(PegRevision.of(root.child(RepositoryPath.fromString("branches/wc-copy/a.txt")), (Long) null),
                RepositoryPath.fromString("b.txt"), null, new NodeLabelProvider() {
                    public String labelOf(Handler3 node) {
                        return node.toString();
                    }
                }));
        assertEquals(SVNStatusType.STATUS_ADDED, svn.getStatusClient().doStatus(new File(wc, "b.txt"), false).getContentsStatus());
    }

    /** Save a repository file: the file at a revision, read in a session at its URL, is written to the chosen file. */
    @Test
    public void saveRepositoryFileWritesItsContents() throws Exception {
        File saved = new File(home, "saved.txt");
        new ExportFileJob(root.child(RepositoryPath.fromString("trunk/a.txt")), new Long(3), saved, false, pool, ExportTest.source(shown), null)
                .execute(NullProgressMonitor.getInstance(), new OneShotFlag());

        assertTrue(shown.toString(), shown.isEmpty());
        assertEquals("hello\n", new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    /** Verify connection: a profile at the repository is reachable and takes the repository root path. */
    @Test
    public void profileConnectionIsVerified() throws Exception {
        RepositoryProfiles profiles = application.getSecondaryCache();
        SvnLocation profile = new SvnLocation(profiles.getSettings(), root.getHost(), root.getPath() + "/trunk", new Integer(root.getPort()), null);
        final boolean[] verified = new boolean[1];
        new ConnectionVerifyTask(profile, pool, ExportTest.source(shown), new Runnable() {
            public void run() {
                verified[0] = true;
            }
        }, true, application.getSelectionModel2()).execute(NullProgressMonitor.getInstance(), new OneShotFlag());

        assertTrue(shown.toString(), shown.isEmpty());
        assertTrue(verified[0]);
        assertEquals(root, profile.getLocation());
    }

    /**
     * Verify an https profile as its page does: the server certificate's question comes once
     * and, accepted, a second verify asks nothing.
     */
    @Test(timeout = 60000)
    public void httpsProfileAsksForTheServerCertificateOnce() throws Exception {
        DiffModel3 profile = httpsProfile("https-verify");
        final List verified = new ArrayList();
        for (int i = 0; i < 2; i++) {
            new ConnectionVerifyTask(profile, new RepositoryPoolFactory(MergeSettings2.create(), new SvnAuthenticationProvider(profile, ExportTest.source(shown)),
                    null, null, new NullRevisionListener()), ExportTest.source(shown), new Runnable() {
                public void run() {
                    verified.add(shown.toString());
                }
            }, false, application.getSelectionModel2()).execute(NullProgressMonitor.getInstance(), new OneShotFlag());
        }
        assertEquals("[[Server Fingerprint], [Server Fingerprint]]", verified.toString());
    }

    /**
     * Export from an https profile's repository with the program's sessions: the server
     * certificate and the client certificate are each asked for, the client certificate is sent and
     * the file is written; once the profiles are saved and read again as at a start, nothing is asked.
     */
    @Test(timeout = 60000)
    public void httpsProfileExportsWithItsClientCertificate() throws Exception {
        DiffModel3 profile = httpsProfile("https-export");
        application.getSecondaryCache().getMutableProfiles().add(profile);
        File target = new File(home, "https-export-target");
        new ExportTask(profile.getLocation(), RepositoryPath.ROOT, null, target, ChoiceMode.INFINITY, LineEnding.AS_IS, false, null, ExportTest.source(shown),
                ProjectDefaults.load(new HashSet(), AppSettings.load(new HashSet())).createProjectContext(null, ExportTest.source(shown), application))
                .execute(NullProgressMonitor.getInstance(), new OneShotFlag());
        assertEquals("[Server Fingerprint, SSL Connection]", shown.toString());
        assertEquals("hello\n", new String(Files.readAllBytes(new File(target, "a.txt").toPath()), "UTF-8"));

        application.getSecondaryCache().save(application.getCache());
        shown.clear();
        new ExportTask(profile.getLocation(), RepositoryPath.ROOT, null, new File(home, "https-export-again"), ChoiceMode.INFINITY, LineEnding.AS_IS, false, null,
                ExportTest.source(shown), ExportTest.createPool(shown)).execute(NullProgressMonitor.getInstance(), new OneShotFlag());
        assertEquals("[]", shown.toString());
        assertTrue(new File(home, "https-export-again/a.txt").isFile());
    }

    /**
     * An https profile at a repository of a.txt that Apache serves through the https relay in stubs/
     * (a server that speaks SVNKit 1.3.5's SSLv3, allowed by the security property the README's start
     * gives); the relay's keystore is the profile's client certificate too, its passphrase saved.
     */
    private static DiffModel3 httpsProfile(String name) throws Exception {
        File keys = new File(home, name + ".p12");
        new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-keyalg", "RSA", "-dname",
                "CN=localhost", "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "changeit").start().waitFor();
        SVNURL http = ExportTest.serveHttp(ExportTest.createRepository(new File(home, name), "a.txt", "hello\n"));
        int port = svnrelay.SslRelay.start(0, http.getHost(), http.getPort(), keys, "changeit");
        DiffModel3 profile = new DiffModel3(application.getSecondaryCache().getSettings(), "localhost", http.getPath(), new Integer(port), null);
        profile.getConnector().setFile(keys);
        ActionSource user = passwordUser(new ArrayList());
        profile.getConnector().getCallback().store("changeit", true, new ModelWrapper(user), user);
        return profile;
    }

    /** A tunnel profile (svn+ssh through the profile's tunnel, here svnserve -t): after the start, its session runs the tunnel. */
    @Test
    public void tunnelProfileReachesTheRepository() throws Exception {
        Path base = Files.createTempDirectory("talvatra-tunnel");
        String classPath = StartTest.install(base);
        File repository = ExportTest.createRepository(base.resolve("tunnel-repo").toFile(), "a.txt", "hello\n");
        Process program = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dtalvatra.home=" + base.resolve("home"), "-Duser.home=" + Files.createDirectories(base.resolve("user")),
                "-cp", classPath, RepositoryBrowserJobsTest.class.getName(), repository.getPath())
                .redirectErrorStream(true).redirectOutput(base.resolve("out.txt").toFile()).start();
        boolean ended = program.waitFor(60, TimeUnit.SECONDS);
        program.destroy();
        String out = new String(Files.readAllBytes(base.resolve("out.txt")), "UTF-8");
        assertTrue(out, ended);
        assertEquals(out, 0, program.exitValue());
    }

    /** The test's program: the start, then the latest revision through an svn+ssh profile whose tunnel serves the repository. */
    public static void main(String[] args) throws Exception {
        TalvaTraLauncher.main(new String[0]);
        HashSet errors = new HashSet();
        CommandConfig tunnel = new CommandConfig();
        tunnel.setCommand(new File("svnserve"));
        tunnel.setParameters("-t -r " + args[0]);
        EmptyModel login = new EmptyModel();
        login.setTunnel(tunnel);
        FileListModel profile = new FileListModel(RepositoryProfiles.load(errors, RepositoryProfiles.openPasswordStore(errors)).getSettings(), "localhost", "/", null, false);
        profile.getConnector().setAuthentication(login);
        long head = new RepositoryPoolFactory(MergeSettings2.create(), new SvnAuthenticationProvider(profile, ExportTest.source(new ArrayList())), null, null,
                new NullRevisionListener()).createRepository().openRepository(profile.getLocation(), false).getLatestRevision();
        System.exit(head == 1 ? 0 : 1);
    }

    /** Add profile: a new svn:// profile, as the location page builds it, shows its URL in the profile table's name and location columns. */
    @Test
    public void newProfileShowsItsUrl() throws Exception {
        SvnLocation profile = new SvnLocation(application.getSecondaryCache().getSettings(), root.getHost(), root.getPath(), new Integer(root.getPort()), null);

        assertEquals("svn://localhost:" + root.getPort() + "/browser-repo", new DescriptionComparator().renderText(profile));
        assertEquals("svn://localhost:" + root.getPort() + "/browser-repo", new GroupComparator().renderText(profile));
    }

    /** Edit profile: the name page holds the profile's own name, so the dialog's validation (before the page shows) keeps it. */
    @Test
    public void editedProfileKeepsItsName() throws Exception {
        final SvnLocation profile = new SvnLocation(application.getSecondaryCache().getSettings(), root.getHost(), root.getPath(), new Integer(root.getPort()), null);
        profile.setName("Mine");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                UrlStep page = new UrlStep(new TwoWayOperation() {
                    public void apply(RepositoryConfig node1, RepositoryConfig node2, ChoicePanel form) {
                    }
                });
                page.setTarget(profile);
                try {
                    page.validate();
                } catch (ItemException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        assertEquals("Mine", profile.getName2());
    }

    /** A profile's login: with Anonymous chosen (the default) the profile asks for no user name. */
    @Test
    public void anonymousLoginNeedsNoUserName() throws Exception {
        final Object[] user = new Object[] {"unset"};
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    user[0] = new UserNamePanel(RepositoryLabels.loginLabel(), true, ExportTest.source(shown)).requireUserName();
                } catch (ItemException e) {
                    user[0] = e.getMessage();
                }
            }
        });
        assertEquals(null, user[0]);
    }

    /**
     * Add profiles in the profiles dialog, one with its password saved, one with Save
     * password unticked, and no master password: the unsaved one stays known in this session, and
     * the next start reads back only the saved one.
     */
    @Test
    public void newProfilesSavedPasswordIsKept() throws Exception {
        manageProfiles(new ProfilesAnswer() {
            public int show(DialogPanel panel) {
                if (panel instanceof ConnectionSettingsDialog) {
                    RepositoryProfiles edited = (RepositoryProfiles) field(panel, "currentSettings");
                    for (String name : new String[] {"saved", "unsaved"}) {
                        SvnLocation profile = new SvnLocation(edited.getSettings(), root.getHost(), root.getPath() + "/" + name, new Integer(root.getPort()), null);
                        profile.setUsername("alice");
                        try {
                            profile.getPassword().store("secret", name.equals("saved"), null, null);
                        } catch (PasswordAccessCancelledException e) {
                            throw new IllegalStateException(e);
                        }
                        edited.getMutableProfiles().add(profile);
                    }
                } else if (panel instanceof MasterPasswordChoicePanel) {
                    ((RadioButtonOption) field(panel, "noMasterOption")).setSelected(true);
                }
                return 2;
            }
        });
        Handler3 unsaved = Handler3.fromEncodedUrl(root + "/unsaved");
        assertEquals("Known", AuthenticationUtils.describeState(((AuthenticatedSettings) application.getSecondaryCache().findProfileByUrl(unsaved)).getPassword()));

        HashSet errors = new HashSet();
        RepositoryProfiles read = RepositoryProfiles.load(errors, RepositoryProfiles.openPasswordStore(errors));
        Callback3 password = ((AuthenticatedSettings) read.findProfileByUrl(Handler3.fromEncodedUrl(root + "/saved"))).getPassword();
        assertEquals("Stored", AuthenticationUtils.describeState(password));
        assertEquals("secret", ((CachedText) password).getRawValue());
        assertEquals("Unknown", AuthenticationUtils.describeState(((AuthenticatedSettings) read.findProfileByUrl(unsaved)).getPassword()));
    }

    /**
     * Repository > Manage Profiles: an http profile with a saved password shows it stored
     * in the Password/Passphrase column, and Show Passwords shows the password there.
     */
    @Test
    public void httpProfilesSavedPasswordIsShown() throws Exception {
        final List cells = new ArrayList();
        manageProfiles(new ProfilesAnswer() {
            public int show(DialogPanel panel) {
                if (panel instanceof MasterPasswordChoicePanel) {
                    ((RadioButtonOption) field(panel, "noMasterOption")).setSelected(true);
                    return 2;
                }
                TableEditorPanel profiles = (TableEditorPanel) field(panel, "profilesPanel");
                HttpLocation profile = new HttpLocation(((RepositoryProfiles) field(panel, "currentSettings")).getSettings(), "localhost", "/http-repo", null, null);
                profile.setUsername("alice");
                try {
                    profile.getPassword().store("secret", true, null, null);
                } catch (PasswordAccessCancelledException e) {
                    throw new IllegalStateException(e);
                }
                TableEditorPanel.getConfigList(profiles).getSelection().add(profile);
                JTable table = TableEditorPanel.getConfigList(profiles).getSummary();
                int row = TableEditorPanel.getConfigList(profiles).getSelection().indexOf(profile);
                cells.add(WorkingCopyJobsTest.text(table, row, 3));
                ((AbstractButton) ViewsSettingsJobsTest.find(profiles.getComponent(), AbstractButton.class, ProfileTexts.showPasswordsLabel())).doClick();
                cells.add(WorkingCopyJobsTest.text(table, row, 3));
                return 0;
            }
        });
        assertEquals("[Stored, secret]", cells.toString());
    }

    /** Repository > Manage Profiles on a fresh home (no profiles file): the Tunnels tab lists the platform's ssh tunnel. */
    @Test
    public void freshHomesTunnelsTabListsSsh() throws Exception {
        final List cells = new ArrayList();
        manageProfiles(new ProfilesAnswer() {
            public int show(DialogPanel panel) {
                JTable table = (JTable) ViewsSettingsJobsTest.find((Container) ((JTabbedPane) field(panel, "tabbedPane")).getComponentAt(2), JTable.class, null);
                for (int column = 0; column < table.getColumnCount() && table.getRowCount() == 1; column++) {
                    cells.add(WorkingCopyJobsTest.text(table, 0, column));
                }
                return 0;
            }
        });
        assertEquals("[ssh, ssh -p ${port} -l ${user} ${host} ${svnserve}]", cells.toString());
    }

    /**
     * Saved passwords after the user chose not to use a master password: the next saved
     * password asks nothing, nor does one saved after the next start.
     */
    @Test
    public void noMasterPasswordChoiceIsKept() throws Exception {
        final File file = new File(home, "unprotected-passwords");
        final List asked = new ArrayList();
        final ActionSource user = passwordUser(asked);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    FilePropertyStore store = FilePropertyStore.create(file, new CredentialResolver(null));
                    store.getData().store("one", true, new ModelWrapper(user), user);
                    store.getData().store("two", true, new ModelWrapper(user), user);
                    store.save();
                    FilePropertyStore.load(file, new CredentialResolver(null)).getData().store("three", true, new ModelWrapper(user), user);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        assertEquals("[Master Password]", asked.toString());
    }

    /** Change Master Password after the user chose to use none: the passwords saved so far are kept under the new one. */
    @Test
    public void masterPasswordIsSetAfterNone() throws Exception {
        final File file = new File(home, "none-then-master");
        final List asked = new ArrayList();
        final ActionSource user = passwordUser(asked);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    PasswordStore store = PasswordStore.create(file, new CredentialResolver(null));
                    store.newPhrase().store("one", true, new ModelWrapper(user), user);
                    new ChangeMasterPasswordAction(store, new ModelWrapper(user), user).run();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        PasswordStore saved = PasswordStore.load(file, null);
        assertTrue(asked.toString(), saved.checkPassword("new secret"));
        assertEquals("one", saved.getPhraseById(0).getRawValue());
    }

    /**
     * The user at the password dialogs: no master password when asked to set one; at Change Master
     * Password, its default option (change) with a new one.
     */
    private static ActionSource passwordUser(final List asked) {
        return new ActionSource() {
            public int show(DialogPanel panel) {
                asked.add(panel.getTitle());
                if (panel instanceof MasterPasswordChoicePanel) {
                    ((RadioButtonOption) field(panel, "noMasterOption")).setSelected(true);
                } else if (panel instanceof ChangeMasterPasswordPanel) {
                    ((RadioButtonOption) field(panel, "changeRadio")).setSelected(true);
                    ((PasswordTextField) field(panel, "newPasswordField")).setValue("new secret");
                    ((PasswordTextField) field(panel, "retypePasswordField")).setValue("new secret");
                }
                return 2;
            }

            public void toFront() {
            }
        };
    }

    /** The profiles' Show Passwords on a store without a master password: no master password is asked for. */
    @Test
    public void passwordsShowWithoutMasterPassword() throws Exception {
        final List dialogs = new ArrayList();
        FilePropertyStore store = FilePropertyStore.create(new File(home, "plain-passwords"), new CredentialResolver(null));
        store.persist(new ModelWrapper(ExportTest.source(dialogs)), ExportTest.source(dialogs));
        assertEquals(Collections.EMPTY_LIST, dialogs);
    }

    /** Change master password: the store is saved under the new password; the old one no longer opens it. */
    @Test
    public void masterPasswordIsChanged() throws Exception {
        File file = new File(home, "master-passwords");
        PasswordStore.create(file, null).resetWithPassword("old secret");
        final PasswordStore store = PasswordStore.load(file, null);
        final List dialogs = new ArrayList();
        final ChangeMasterPasswordAction action = new ChangeMasterPasswordAction(store, new ModelWrapper(ExportTest.source(dialogs)), new ActionSource() {
            public int show(DialogPanel panel) {
                dialogs.add(panel.getTitle());
                if (panel instanceof ChangeMasterPasswordPanel) {
                    ((RadioButtonOption) field(panel, "changeRadio")).setSelected(true);
                    ((PasswordTextField) field(panel, "currentPasswordField")).setValue("old secret");
                    ((PasswordTextField) field(panel, "newPasswordField")).setValue("new secret");
                    ((PasswordTextField) field(panel, "retypePasswordField")).setValue("new secret");
                }
                return 2;
            }

            public void toFront() {
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                action.run();
            }
        });

        PasswordStore saved = PasswordStore.load(file, null);
        assertFalse(dialogs.toString(), saved.checkPassword("old secret"));
        assertTrue(dialogs.toString(), saved.checkPassword("new secret"));
    }

    /** The browser window's action of the id. */
    private static ConfirmableAction action(String id) {
        return action(window, id);
    }

    private static ConfirmableAction action(MainWindow browser, String id) {
        return ((ObservedQuery) field(browser, "menuManager")).getResults().getHandler(ActionId.of(id));
    }

    /** Selects the directory (a child of the root, or the root for "") in the browser's tree once it is listed. */
    private static void selectDirectory(final String name) throws Exception {
        final JTree tree = BrowserPanel.treeOf(controller().getTreeModel()).getTree();
        final int[] row = new int[] {-1};
        for (int i = 0; i < 100 && row[0] < 0; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    for (int r = 0; r < tree.getRowCount(); r++) {
                        Object node = ((ValueWrapper) tree.getPathForRow(r).getLastPathComponent()).getValue();
                        if (node instanceof TreeNode2 && name.equals(((TreeNode2) node).getName())) {
                            tree.setSelectionRow(r);
                            row[0] = r;
                        }
                    }
                }
            });
        }
    }

    /** Runs the window's action once the browser enables it, answering its dialog with the edit and OK. */
    private static void runEnabled(String id, ViewsSettingsJobsTest.Edit edit) throws Exception {
        final ConfirmableAction action = action(id);
        for (int i = 0; i < 100 && !action.isEnabled(); i++) {
            Thread.sleep(100);
        }
        assertTrue(id + " enabled", action.isEnabled());
        ViewsSettingsJobsTest.answerNextDialog(edit);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                action.run();
            }
        });
    }

    /** The window's browser controller (a private field of the window). */
    private static RevisionPanelController controller() throws Exception {
        return controller(window);
    }

    private static RevisionPanelController controller(MainWindow browser) {
        return (RevisionPanelController) field(browser, "controller2");
    }

    /** A new browser window opened at the path below the location. */
    private static MainWindow openBrowser(final Handler3 location, final RepositoryPath path) throws Exception {
        final MainWindow[] browser = new MainWindow[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                browser[0] = MainWindow.create(application);
                browser[0].open(location, null, path);
            }
        });
        return browser[0];
    }

    private static String titles() {
        String titles = "";
        for (Window each : Window.getWindows()) {
            titles += each.isShowing() && each instanceof Frame ? ((Frame) each).getTitle() + "|" : "";
        }
        return titles;
    }

    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void run(File wc, CommandHandler command) throws SVNException {
        ClientHolder clients = pool.createRepository();
        try {
            command.execute(new Context(wc), clients, new SvnEventHandler(PathTreeNode.createRoot(), new Context(wc)), new Callbacks(),
                    NullProgressMonitor.getInstance(), new OneShotFlag());
        } finally {
            clients.close();
        }
        assertTrue(shown.toString(), shown.isEmpty());
    }

    /** What the repository holds at the path now (a session at the root, as svnserve needs). */
    private static SVNNodeKind kind(String path) throws SVNException {
        return svn.createRepository(root.toSvnUrl(), true).checkPath(path, -1);
    }

    private static String names(List nodes) {
        List names = new ArrayList();
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            names.add(((NamedValue) it.next()).getName());
        }
        return names.toString();
    }

    /** Opens Repository > Manage Profiles from the main window, each dialog it shows answered by answers. */
    private void manageProfiles(final ActionSource answers) throws Exception {
        final RevisionPanelController frame = controller();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ConnectionSettingsDialog.runSettings(frame, null, application, answers);
            }
        });
    }

    private abstract static class ProfilesAnswer implements ActionSource {
        public void toFront() {
        }
    }

}
