package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNRevision;

/** Switch, relocate, patch, scan, locks; each through the command its action builds, on a served repository. */
public class SwitchLockJobsTest {
    private final List shown = new ArrayList();
    private RepositoryPoolFactory pool;

    /** Switch: SwitchOperation moves a directory of the working copy to another URL. */
    @Test
    public void switchMovesTheDirectoryToTheOtherUrl() throws Exception {
        SVNURL url = repository("switch");
        File wc = checkout(url, "switch-wc");
        PegRevision target = PegRevision.of(Handler3.fromEncodedUrl(url.appendPath("lib2", false).toString()), null);
        run(wc, new SwitchOperation(RepositoryPath.fromString("/lib"), target, null, ChoiceMode.INFINITY, false, null, null));

        assertEquals(url.appendPath("lib2", false), info(new File(wc, "lib"), SVNRevision.WORKING).getURL());
        assertEquals("second\n", read(new File(wc, "lib/x.txt")));
    }

    /** Switch through its dialog: on the page's defaults ("Recurse into not yet checked out directories" unticked) the switched directory keeps its subdirectory. */
    @Test
    public void switchOnTheDialogsDefaultsKeepsTheSubdirectories() throws Exception {
        SVNURL url = repository("switch-page");
        File wc = checkout(url, "switch-page-wc");
        final MainFrame frame = openMainWindow(wc);
        final PatchWizardPage[] page = new PatchWizardPage[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                page[0] = new PatchWizardPage(frame, frame.getSettingsStore(), application.createPanel(frame), application.createNode(frame, frame, frame));
                page[0].createPanel();
                page[0].onShow();
            }
        });
        PegRevision target = PegRevision.of(Handler3.fromEncodedUrl(url.appendPath("lib2", false).toString()), null);
        run(wc, new SwitchOperation(RepositoryPath.fromString("/lib"), target, page[0].getRevision(), page[0].getOptions(), page[0].isRecursive(), null, null));

        assertEquals(url.appendPath("lib2/sub", false), info(new File(wc, "lib/sub"), SVNRevision.WORKING).getURL());
    }

    /** Switch with no profile for the working copy ("<No Repository Defined>"): OK on the Switch dialog shows "Please enter a valid path." and leaves the dialog open. */
    @Test
    public void switchWithNoRepositoryAsksForAValidPath() throws Exception {
        SVNURL url = repository("switch-none");
        final MainFrame frame = openMainWindow(checkout(url, "switch-none-wc"));
        final List messages = new ArrayList();
        final ActionSource dialogs = new ActionSource() {
            public int show(DialogPanel panel) {
                try {
                    java.lang.reflect.Field field = AbstractMessagePanel.class.getDeclaredField("message");
                    field.setAccessible(true);
                    messages.add(field.get(panel));
                } catch (Exception e) {
                    messages.add(e.toString());
                }
                return 2;
            }

            public void toFront() {
            }
        };
        final ModelSource workspace = (ModelSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ModelSource.class}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                return method.getReturnType() == ActionSource.class ? dialogs : method.invoke(frame, args);
            }
        });
        final PegRevision source = PegRevision.of(Handler3.fromUrl(url.appendPath("lib", false)), null);
        final PatchWizardPage[] page = new PatchWizardPage[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                page[0] = new PatchWizardPage(workspace, frame.getSettingsStore(), application.createPanel(frame), application.createNode(frame, frame, frame));
                page[0].createPanel();
                page[0].setTarget(source, true);
                page[0].onShow();
                try {
                    page[0].closeDialog();
                } catch (UnexpectedStateException closing) {
                    // OK accepted the target: the page, in no dialog here, fails to close.
                    messages.add("closed");
                }
            }
        });

        assertEquals(Collections.singletonList("Please enter a valid path."), messages);
        assertEquals(0, page[0].getResultCode());
    }

    /** Refresh the working copy in the main window: after Refresh (as the view's Refresh runs it) the file table lists a file made after the project opened, and no longer one deleted. */
    @Test
    public void refreshListsTheFilesThatCameAndWent() throws Exception {
        File wc = checkout(repository("refresh-table"), "refresh-table-wc");
        MainFrame frame = openMainWindow(wc);
        assertTrue(refreshedRows(frame, "a.txt").toString(), refreshedRows(frame, "a.txt").contains("a.txt"));
        Files.write(new File(wc, "new.txt").toPath(), "new\n".getBytes("UTF-8"));
        assertTrue(refreshedRows(frame, "new.txt").contains("new.txt"));
        new File(wc, "new.txt").delete();
        assertTrue(!refreshedRows(frame, null).contains("new.txt"));
    }

    /** Relocate: RelocateOperation points the working copy at the repository's other URL and records the pair, which the saved settings give back at the next start. */
    @Test
    public void relocatePointsTheWorkingCopyAtTheNewUrl() throws Exception {
        SVNURL url = repository("relocate");
        File wc = checkout(url, "relocate-wc");
        SVNURL other = ExportTest.serve(new File(TestHome.ensure(), "relocate"));
        AppSettings settings = AppSettings.load(new HashSet());
        run(wc, new RelocateOperation(RepositoryPath.ROOT, Handler3.fromUrl(url), Handler3.fromUrl(other), settings.getAction().getRelocate(), null));

        assertEquals(other, info(wc, SVNRevision.WORKING).getURL());
        assertEquals(other, info(new File(wc, "lib/x.txt"), SVNRevision.WORKING).getURL().removePathTail().removePathTail());
        settings.save();
        Set errors = new HashSet();
        assertEquals(Collections.singletonList(Handler3.fromUrl(other)), AppSettings.load(errors).getAction().getRelocate().getTargetsFrom(Handler3.fromUrl(url)));
        assertTrue(errors.toString(), errors.isEmpty());
    }

    /** Create patch: LocalPatchTask writes the working copy's local edits as a diff. */
    @Test
    public void createPatchWritesTheLocalEdits() throws Exception {
        SVNURL url = repository("patch");
        File wc = checkout(url, "patch-wc");
        Files.write(new File(wc, "a.txt").toPath(), "hello\nworld\n".getBytes("UTF-8"));
        File patch = new File(TestHome.ensure(), "local.diff");
        run(wc, new LocalPatchTask(RepositoryPath.ROOT, ChoiceMode.INFINITY, patch, new SVNDiffOptions()));

        String diff = read(patch);
        assertTrue(diff, diff.contains("Index: a.txt") && diff.contains("+world"));
        // Whitespace ignored completely (the dialog's Advanced tab): lib/x.txt's whitespace-only edit gives no hunk.
        Files.write(new File(wc, "lib/x.txt").toPath(), "  one\n".getBytes("UTF-8"));
        run(wc, new LocalPatchTask(RepositoryPath.ROOT, ChoiceMode.INFINITY, patch, new SVNDiffOptions(true, false, false)));
        diff = read(patch);
        assertTrue(diff, diff.contains("+world") && !diff.contains("+  one"));
    }

    /** Lock: LockTask locks the file in the repository with the comment. */
    @Test
    public void lockLocksTheFileInTheRepository() throws Exception {
        SVNURL url = repository("lock");
        File wc = checkout(url, "lock-wc");
        login(url);
        run(wc, new LockTask(Collections.singletonList(FilePath.of("a.txt")), "mine", false, ExportTest.source(shown), null));

        assertEquals("mine", lock(url, "a.txt").getComment());
    }

    /** Lock at a repository served at the server's root: the profile the lock's login made keeps the root's path, so the saved profiles load at the next start. */
    @Test
    public void lockAtTheServerRootKeepsTheProfileForTheNextStart() throws Exception {
        repository("rootlock");
        final SVNURL root = ExportTest.serveAtRoot(new File(TestHome.ensure(), "rootlock"));
        File wc = checkout(root, "rootlock-wc");
        pool = ExportTest.createPool(new ActionSource() {
            public int show(DialogPanel login) {
                try {
                    List profiles = pool.getAuthenticationManager().getProfiles();
                    AuthenticatedSettings profile = (AuthenticatedSettings) profiles.get(profiles.size() - 1);
                    profile.getPassword().store("pass", false, new ModelWrapper(this), this);
                    java.lang.reflect.Field field = RepositoryLoginPanel.class.getDeclaredField("credentialsPanel");
                    field.setAccessible(true);
                    ((UserNamePanel) field.get(login)).apply("user", profile.getPassword());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return 2;
            }

            public void toFront() {
            }
        });
        run(wc, new LockTask(Collections.singletonList(FilePath.of("a.txt")), "at root", false, ExportTest.source(shown), null));
        Set errors = new HashSet();
        pool.getAuthenticationManager().save(RepositoryProfiles.openPasswordStore(errors));

        RepositoryProfiles restarted = RepositoryProfiles.load(errors, RepositoryProfiles.openPasswordStore(errors));
        assertTrue(errors.toString(), errors.isEmpty());
        assertEquals(Handler3.fromUrl(root), restarted.findProfileByUrl(Handler3.fromUrl(root.appendPath("a.txt", false))).getLocation());
        assertEquals("at root", lock(root, "a.txt").getComment());
    }

    /** Lock's login: asked for the file's session (no profile yet), the Login dialog names the location's URL, not the file's name. */
    @Test
    public void loginDialogNamesTheLocation() throws Exception {
        SVNURL url = repository("login").appendPath("a.txt", false);
        final List texts = new ArrayList();
        ActionSource source = new ActionSource() {
            public int show(DialogPanel panel) {
                try {
                    java.lang.reflect.Field field = panel.getClass().getDeclaredField("titleLabel");
                    field.setAccessible(true);
                    texts.add(((Label) field.get(panel)).getLabel().getText());
                } catch (Exception e) {
                    texts.add(e.toString());
                }
                return 0;
            }

            public void toFront() {
            }
        };
        AuthenticationCache logins = new AuthenticationCache(new ProfileRegistry(ExportTest.createPool(shown).getAuthenticationManager()), source);
        try {
            logins.fetchAuthentication(Handler3.fromUrl(url), false);
        } catch (org.tmatesoft.svn.core.SVNCancelException cancelled) {
            // the dialog was declined
        }
        assertEquals(Collections.singletonList(url.toDecodedString()), texts);
    }

    /** Show lock info: LockInfoCollector reads the file's lock in the repository (a session at its URL, through the relay) against the local one. */
    @Test
    public void lockInfoTellsTheLockHeldElsewhere() throws Exception {
        SVNURL url = ExportTest.relay(repository("lockinfo"));
        File wc = checkout(url, "lockinfo-wc");
        locker().getWCClient().doLock(new File[]{new File(checkout(url, "lockinfo-other"), "a.txt")}, false, "theirs");
        final List results = new ArrayList();
        run(wc, new LockInfoCollector(FilePath.of("a.txt"), new LockInfoHandler() {
            public void onResult(FilePath file, LockStatus status, LockInfo info, boolean needsLock) {
                results.add(file + ": " + status.getDescription() + ", " + info.getOwner() + ", " + info.getComment());
            }
        }));

        assertEquals("[/a.txt: Locked somewhere else by 'user', user, theirs]", results.toString());
    }

    /** Unlock: UnlockOperation on a directory finds its locked files and releases their locks. */
    @Test
    public void unlockReleasesTheLocksBelowTheDirectory() throws Exception {
        SVNURL url = repository("unlock");
        File wc = checkout(url, "unlock-wc");
        locker().getWCClient().doLock(new File[]{new File(wc, "a.txt")}, false, "held");
        login(url);
        run(wc, new UnlockOperation(Collections.singletonList(RepositoryPath.ROOT), false));

        assertNull(lock(url, "a.txt"));
    }

    /** Unlock with Break Locks: with lib and lib2 selected, the locks held elsewhere below each directory are broken. */
    @Test
    public void breakLocksBreaksTheLocksBelowBothDirectories() throws Exception {
        SVNURL url = repository("breaklocks");
        // A current svnserve breaks a lock only for a named user, and asks for one only if anonymous users can't write.
        Files.write(new File(TestHome.ensure(), "breaklocks/conf/svnserve.conf").toPath(), "[general]\nanon-access = read\npassword-db = passwd\n".getBytes("UTF-8"));
        File wc = checkout(url, "breaklocks-wc");
        File other = checkout(url, "breaklocks-other");
        locker().getWCClient().doLock(new File[]{new File(other, "lib/x.txt"), new File(other, "lib2/x.txt")}, false, "theirs");
        login(url);
        run(wc, new UnlockOperation(Arrays.asList(RepositoryPath.fromString("lib"), RepositoryPath.fromString("lib2")), true));

        assertNull(lock(url, "lib/x.txt"));
        assertNull(lock(url, "lib2/x.txt"));
    }

    /** Refresh the working copy: the scan the refresh thread runs loads the status tree with the local edit. */
    @Test
    public void refreshLoadsTheStatusOfTheWorkingCopy() throws Exception {
        SVNURL url = repository("scan");
        File wc = checkout(url, "scan-wc");
        Files.write(new File(wc, "a.txt").toPath(), "hello\nworld\n".getBytes("UTF-8"));
        WorkingCopyState state = scan(wc);

        assertEquals(WorkingCopyStatus2.MODIFIED, EntryUtil.findMatchingEntry(state.getNode(), FilePath.of("a.txt")).getStatus());
        assertTrue(shown.toString(), shown.isEmpty());
    }

    /** Refresh locks: LockCollector marks the file that another working copy locked in the repository. */
    @Test
    public void refreshLocksMarksTheFileLockedElsewhere() throws Exception {
        SVNURL url = repository("locks");
        File wc = checkout(url, "locks-wc");
        locker().getWCClient().doLock(new File[]{new File(checkout(url, "locks-other"), "a.txt")}, false, "theirs");
        WorkingCopyState state = scan(wc);
        ActionTask.create(workspace(wc), new LockCollector(state, RepositoryPath.ROOT)).execute(NullProgressMonitor.getInstance(), new OneShotFlag());

        LockStatus status = EntryUtil.findMatchingEntry(state.getNode(), FilePath.of("a.txt")).getRevision4();
        assertEquals("Locked somewhere else by 'user'", status.getDescription());
        assertTrue(shown.toString(), shown.isEmpty());
    }

    /** In free mode the licence check keeps the change-set, export-backup and remote-state actions unbound. */
    @Test
    public void freeModeLeavesTheLicensedActionsUnbound() throws IOException {
        TestHome.ensure();
        License.loadLicense();
        assertNull(MergeActionHandler.create(null, null, null, null, null));
        assertNull(LogAction.create(null, null, null, null));
        assertNull(RevisionStepAction.forward(null));
        assertNull(RecordAction.create(null));
        assertNull(FileTreeAction.create(null, null, null));
        assertNull(DispatchingAction.create(null, null, null, null));
    }

    private ProjectContext3 application;

    /** The main window on the working copy, as the program opens a project. */
    private MainFrame openMainWindow(File wc) throws Exception {
        File home = TestHome.ensure();
        application = new ProjectContext3(new HashSet(), InstallationPaths.of(home, home, home, home));
        return ProjectWindowTest.openMainWindow(application, wc);
    }

    /** Runs the view's Refresh (the working copy's root chosen in the tree), then reads the file table's rows until one is named as expected (up to ten seconds). */
    private static List refreshedRows(final MainFrame frame, String expected) throws Exception {
        final List names = new ArrayList();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTree directories = frame.getHistory().getTree();
                for (int row = 0; row < directories.getRowCount(); row++) {
                    if ("lib".equals(((TreeItem) ((ValueWrapper) directories.getPathForRow(row).getLastPathComponent()).getValue()).getLabel())) {
                        directories.setSelectionRow(row - 1);
                    }
                }
                MergeStatusHandler.applyStatus(frame.getSettingsStore().getTarget(), MainFrame.refreshThreadOf(frame));
            }
        });
        for (int i = 0; i < 100 && (i < 20 || expected != null && !names.contains(expected)); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    names.clear();
                    for (Object row : frame.getHistory().getModel().getRows()) {
                        names.add(((ChangeItem) row).getDisplayName());
                    }
                }
            });
        }
        return names;
    }

    /** Refresh remote state, behind the licence check: the remote refresh queue takes the working copy's root, and its scan of the changes another working copy committed stops at the licence check (StatusUpdater) in the free mode. */
    @Test
    public void remoteRefreshStopsAtTheLicenceCheck() throws Exception {
        SVNURL url = repository("remote");
        File wc = checkout(url, "remote-wc");
        File other = checkout(url, "remote-other");
        Files.write(new File(other, "a.txt").toPath(), "theirs\n".getBytes("UTF-8"));
        SVNClientManager.newInstance().getCommitClient().doCommit(new File[]{other}, false, "theirs", null, null, false, false, SVNDepth.INFINITY);
        WorkingCopyState state = scan(wc);
        Callbacks root = new Callbacks();
        root.select(RepositoryPath.ROOT);
        RemoteRefreshQueue queue = new RemoteRefreshQueue(new ScanSettings());
        queue.enqueue(root);
        assertTrue(queue.isRunning());
        final StatusBar[] bar = new StatusBar[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                bar[0] = new StatusBar(new TransferStatsPanel(), java.text.DateFormat.getDateInstance());
            }
        });
        try {
            queue.run(state, new Context(wc), ExportTest.createPool(shown).createRepository(), bar[0], new OneShotFlag());
            assertTrue("refused in the free mode", false);
        } catch (UnexpectedStateException refused) {
            assertEquals("StatusUpdater", refused.getStackTrace()[4].getClassName().substring("talvatra.".length()));
        }
        assertNull(EntryUtil.findMatchingEntry(state.getNode(), FilePath.of("a.txt")).getRemoteStatus());
    }

    /** Change sets, behind the licence check (the free mode leaves them unbound): deleting the change set takes its file out of the changelist of that name and drops its tab. */
    @Test
    public void changeSetRemovalTakesTheFileOutOfTheChangelist() throws Exception {
        File wc = checkout(repository("changeset"), "changeset-wc");
        SVNClientManager.newInstance().getChangelistClient().doAddToChangelist(new File[]{new File(wc, "a.txt")}, SVNDepth.EMPTY, "review", null);
        final Notifier tabs = scan(wc).getModel();
        final Filter2 review = tabs.addTab("review", false, false, false);
        final List reset = new ArrayList();
        ClientHolder clients = ExportTest.createPool(shown).createRepository();
        new RemoveFromChangelistTask(ExportTest.createPool(shown), ExportTest.source(shown), new Context(wc), review, tabs, new ConflictResolver3() {
            public void reset() {
                reset.add(tabs.getTabs());
            }
        }).execute(clients, NullProgressMonitor.getInstance(), new OneShotFlag());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });

        assertNull(SVNClientManager.newInstance().getStatusClient().doStatus(new File(wc, "a.txt"), false).getChangelistName());
        assertEquals("[[]]", reset.toString());
    }

    /** Export backup, behind the licence check (the free mode leaves its action unbound): the export dialog's operation copies the chosen changed file into the chosen directory. */
    @Test
    public void exportBackupCopiesTheChangedFileIntoTheDirectory() throws Exception {
        final File wc = checkout(repository("backup"), "backup-wc");
        Files.write(new File(wc, "a.txt").toPath(), "mine\n".getBytes("UTF-8"));
        final List files = Collections.singletonList(EntryUtil.findMatchingEntry(scan(wc).getNode(), FilePath.of("a.txt")));
        File target = new File(TestHome.ensure(), "backup-out");
        final ExportBackupSettings options = new ExportBackupSettings();
        options.setToZipFile(false);
        options.setDirectoryName(target.getPath());
        final OperationTask2[] export = new OperationTask2[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ActionSource source = ExportTest.source(shown);
                ZipExportDialog dialog = new ZipExportDialog(new ModelWrapper(source), source);
                dialog.loadSettings(wc, files, options);
                export[0] = dialog.saveSettings(new FileListAdapter(files, new Context(wc)), options);
            }
        });
        export[0].execute(NullProgressMonitor.getInstance(), new OneShotFlag());

        assertEquals("mine\n", read(new File(target, "a.txt")));
        assertTrue(!new File(target, "lib").exists());
    }

    /** The scan the refresh thread runs: the project window's working-copy state, loaded with the view's options (no property columns). */
    private WorkingCopyState scan(File wc) throws SVNException {
        return scan(wc, shown);
    }

    static WorkingCopyState scan(File wc, List shown) throws SVNException {
        Callbacks tree = new Callbacks();
        tree.select(RepositoryPath.ROOT);
        WorkingCopyState state = new WorkingCopyState(wc, new SelectionSource() {
            public StatusOptions getSelection() {
                return new StatusOptions(false, true);
            }

            public void addListener(WorkingCopyState controller) {
            }
        }, new ResultHandler2() {
            public void onSelectionChanged(Fetcher scope) {
            }

            public void onItemChanged(ChangeItem entry) {
            }

            public void onRefresh() {
            }
        });
        new ScanTask(state, tree, null, false, true, false, "Reloading", null, ExportTest.source(shown), false, false)
                .scan(new Context(wc), ExportTest.createPool(shown), new MessageSink() {
                    public void report(String message) {
                    }
                }, new OneShotFlag(), null);
        return state;
    }

    /** A repository with a.txt, lib/x.txt ("one") and lib2/x.txt ("second"), served by svnserve (built without SVNKit's timestamp pauses). */
    private static SVNURL repository(String name) throws Exception {
        License.loadLicense();
        SVNFileUtil.setSleepForTimestamp(false);
        File dir = ExportTest.createRepository(new File(TestHome.ensure(), name), "a.txt", "hello\n");
        SVNURL local = SVNURL.fromFile(dir);
        SVNClientManager clients = SVNClientManager.newInstance();
        File scratch = new File(TestHome.ensure(), name + "-fixture");
        clients.getUpdateClient().doCheckout(local, scratch, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
        new File(scratch, "lib/sub").mkdirs();
        Files.write(new File(scratch, "lib/x.txt").toPath(), "one\n".getBytes("UTF-8"));
        clients.getWCClient().doAdd(new File(scratch, "lib"), false, false, false, SVNDepth.INFINITY, false, false);
        clients.getCommitClient().doCommit(new File[]{scratch}, false, "lib", null, null, false, false, SVNDepth.INFINITY);
        clients.getCopyClient().doCopy(new SVNCopySource[]{new SVNCopySource(SVNRevision.HEAD, SVNRevision.HEAD, local.appendPath("lib", false))},
                local.appendPath("lib2", false), false, false, true, "lib2", null);
        clients.getUpdateClient().doUpdate(scratch, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
        Files.write(new File(scratch, "lib2/x.txt").toPath(), "second\n".getBytes("UTF-8"));
        clients.getCommitClient().doCommit(new File[]{scratch}, false, "two", null, null, false, false, SVNDepth.INFINITY);
        SVNFileUtil.setSleepForTimestamp(true);
        // svnserve locks only for a named user.
        Files.write(new File(dir, "conf/svnserve.conf").toPath(), "[general]\nanon-access = write\npassword-db = passwd\n".getBytes("UTF-8"));
        Files.write(new File(dir, "conf/passwd").toPath(), "[users]\nuser = pass\n".getBytes("UTF-8"));
        return ExportTest.serve(dir);
    }

    /** The profile of the repository's location knows the user, as after a first login; the login dialog then confirms it. */
    private void login(SVNURL url) throws Exception {
        pool = ExportTest.createPool(shown);
        AuthenticatedSettings profile = (AuthenticatedSettings) new ProfileRegistry(pool.getAuthenticationManager()).findOrCreateProfile(Handler3.fromUrl(url));
        profile.setUsername("user");
        profile.getPassword().store("pass", false, new ModelWrapper(ExportTest.source(shown)), ExportTest.source(shown));
    }

    private static SVNClientManager locker() {
        return SVNClientManager.newInstance(null, new org.tmatesoft.svn.core.auth.BasicAuthenticationManager("user", "pass"));
    }

    private static File checkout(SVNURL url, String name) throws Exception {
        File wc = new File(TestHome.ensure(), name);
        SVNClientManager.newInstance().getUpdateClient().doCheckout(url, wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
        return wc;
    }

    private static org.tmatesoft.svn.core.wc.SVNInfo info(File file, SVNRevision revision) throws SVNException {
        return SVNClientManager.newInstance().getWCClient().doInfo(file, revision);
    }

    /** The repository's lock on the path, read at the root (the session SVNKit 1.3.5 needs with a current svnserve). */
    private static org.tmatesoft.svn.core.SVNLock lock(SVNURL root, String path) throws SVNException {
        return org.tmatesoft.svn.core.io.SVNRepositoryFactory.create(root).getLock(path);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** Runs the command as the actions do (Operations on the workspace) and checks that no error was shown. */
    private void run(File wc, CommandHandler command) {
        Operations.create(workspace(wc), command, CommandSpec.named("Test"), null).execute(NullProgressMonitor.getInstance(), new OneShotFlag());
        shown.remove("Login");
        assertTrue(shown.toString(), shown.isEmpty());
    }

    /** The project window's members that Operations reads: its sessions, dialogs, working copy and output. */
    private ModelSource workspace(final File wc) {
        final RepositoryPoolFactory pool = this.pool != null ? this.pool : ExportTest.createPool(shown);
        final ActionSource source = ExportTest.source(shown);
        return (ModelSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ModelSource.class}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                if (name.equals("getDataSource")) {
                    return pool;
                } else if (name.equals("getContext")) {
                    return new Context(wc);
                } else if (method.getReturnType() == ActionSource.class) {
                    return source;
                } else if (name.equals("getObserver")) {
                    return new ChangeObserver() {
                        public void onInfo(StatusInfo info) {
                        }

                        public void onEntry(EntryEvent type, ChangeEntry2 entry, String folder) {
                        }

                        public void onMessage(String message) {
                        }

                        public ISVNEventHandler createEventHandler(DoubleValueListener monitor, boolean forceUpdate) {
                            return new ISVNEventHandler() {
                                public void handleEvent(org.tmatesoft.svn.core.wc.SVNEvent event, double progress) {
                                }

                                public void checkCancelled() {
                                }
                            };
                        }
                    };
                }
                return null;
            }
        });
    }
}
