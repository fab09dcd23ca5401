package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Jobs 1-9, the main window's working-copy commands: each command as its action builds it, run with
 * the sessions the program builds on a working copy of a repository that svnserve serves.
 */
public class WorkingCopyJobsTest {
    private static int count;

    private final List shown = new ArrayList();
    private final List output = new ArrayList();
    private final SVNClientManager svn = SVNClientManager.newInstance();
    private SVNURL url;
    private File wc;
    private ClientHolder holder;

    @Before
    public void checkOut() throws IOException, SVNException {
        File home = TestHome.ensure();
        License.loadLicense();
        url = ExportTest.serve(ExportTest.createRepository(new File(home, "wc-repo" + (++count)), "a.txt", "hello\n"));
        wc = checkOut("wc", SVNDepth.INFINITY);
        holder = ExportTest.createPool(shown).createRepository();
    }

    @After
    public void close() {
        holder.close();
    }

    /** Job 1, update: SvnUpdateTask as UpdateAction builds it brings a committed change into the working copy. */
    @Test
    public void updateBringsTheCommittedChange() throws IOException, SVNException {
        File other = checkOut("other", SVNDepth.INFINITY);
        write(new File(other, "a.txt"), "changed\n");
        svn.getCommitClient().doCommit(new File[]{other}, false, "change", null, null, false, false, SVNDepth.INFINITY);

        run(new SvnUpdateTask(Collections.singletonList(new RevisionPair(RepositoryPath.ROOT, ChoiceMode.INFINITY)), null, false, false,
                new WorkingCopyEventHandlerFactory(loadedState(), null)));

        assertEquals("changed\n", read(new File(wc, "a.txt")));
        assertTrue(output.toString(), output.contains(". at revision 2"));
    }

    /** Job 2, extended update: UpdatePaths as UpdateCheckoutAction builds it fetches a directory not yet local. */
    @Test
    public void updateMoreFetchesADirectoryNotYetLocal() throws IOException, SVNException {
        new File(wc, "d").mkdir();
        write(new File(wc, "d/b.txt"), "b\n");
        svn.getWCClient().doAdd(new File(wc, "d"), false, false, false, SVNDepth.INFINITY, false, false);
        svn.getCommitClient().doCommit(new File[]{wc}, false, "add d", null, null, false, false, SVNDepth.INFINITY);
        wc = checkOut("files-only", SVNDepth.FILES);
        assertFalse(new File(wc, "d").exists());

        run(new UpdatePaths(RepositoryPath.ROOT, Collections.singletonList(RepositoryPath.fromString("d")), ChoiceMode.INFINITY,
                new WorkingCopyEventHandlerFactory(loadedState(), null)));

        assertEquals("b\n", read(new File(wc, "d/b.txt")));
    }

    /**
     * Job 3, commit: the committables the commit dialog collects, grouped with the message typed for
     * their change set, reach the repository under that message.
     */
    @Test
    public void commitSendsTheChangeWithItsMessage() throws IOException, SVNException {
        write(new File(wc, "a.txt"), "changed\n");
        final Context context = new Context(wc);
        final List requests = new ArrayList();
        MergeExecutor dialog = new MergeExecutor() {
            public void execute(RepositoryPath target, KeyedEntrySet entries, Set eligible, Set active, RevisionId options, ClientHolder pool) throws SVNException {
                ExternalStatus status = SvnStatusUtil.getStatus(context.toFile(target), new StatusReporter2(MergeSettings2.create(), new DiffRequestQueue()));
                requests.add(SelectionGroup2.create(target, entries, eligible, active, options, CommitFilter.getRoot(status), CommitFilter.getUrl(status)));
            }
        };
        new CommittablesCollector(Collections.singletonList(RepositoryPath.ROOT), Collections.EMPTY_SET, false, dialog, ChoiceMode.INFINITY,
                false, false, false, false, false, false, true, null, null).execute(context, holder, NullProgressMonitor.getInstance(), new OneShotFlag());
        SelectionGroup2 request = (SelectionGroup2) requests.get(0);
        assertEquals("modified", new IconResolver().kindFor((CollectionFactory) request.getCommands().iterator().next()).getName());
        Set commit = new HashSet();
        for (Object group : new ChangeSetGroup(Collections.EMPTY_LIST, Collections.singleton(request), null, null, null).groupEntries(request.getCommands(), "Change a")) {
            commit.add(SelectionGroup2.merge((SelectionGroup2) group, Collections.EMPTY_SET));
        }

        run(new CommitOperation(commit, false, settings()));

        assertTrue(output.toString(), output.contains("Committed revision 2"));
        SVNRepository repository = SVNRepositoryFactory.create(url);
        SVNLogEntry entry = (SVNLogEntry) repository.log(new String[]{""}, null, 2, 2, true, false).iterator().next();
        assertEquals("Change a", entry.getMessage());
        assertTrue(entry.getChangedPaths().containsKey("/a.txt"));
    }

    /** Job 4, add: AddTask schedules an unversioned file for addition. */
    @Test
    public void addSchedulesAnUnversionedFile() throws IOException, SVNException {
        write(new File(wc, "b.txt"), "b\n");

        run(new AddTask(Collections.singletonList(FilePath.of("b.txt")), ChoiceMode.AS_IS));

        assertEquals(SVNStatusType.STATUS_ADDED, status("b.txt").getContentsStatus());
    }

    /** Job 5, remove: RemoveTask2 with "unversion and delete" schedules the file for deletion and deletes it. */
    @Test
    public void removeSchedulesDeletion() throws SVNException {
        run(new RemoveTask2(Collections.singletonList(FilePath.of("a.txt")), true, false));

        assertEquals(SVNStatusType.STATUS_DELETED, status("a.txt").getContentsStatus());
        assertFalse(new File(wc, "a.txt").exists());
    }

    /** Job 6, delete physically: DeleteOperation deletes an unversioned directory with its content. */
    @Test
    public void deletePhysicallyRemovesAnUnversionedDirectory() throws IOException, SVNException {
        new File(wc, "tmp").mkdir();
        write(new File(wc, "tmp/c.txt"), "c\n");

        run(new DeleteOperation(Collections.singletonList(RepositoryPath.fromString("tmp"))));

        assertFalse(new File(wc, "tmp").exists());
    }

    /** Job 7, revert: RevertAction brings back the base content of a modified file. */
    @Test
    public void revertRestoresTheBaseContent() throws IOException, SVNException {
        write(new File(wc, "a.txt"), "changed\n");

        run(new RevertAction(Collections.singletonList(FilePath.of("a.txt")), ChoiceMode.INFINITY));

        assertEquals("hello\n", read(new File(wc, "a.txt")));
        assertEquals(SVNStatusType.STATUS_NORMAL, status("a.txt").getContentsStatus());
    }

    /** Job 8, rename: the command the rename dialog builds for a new name moves the file with history. */
    @Test
    public void renameMovesTheFileWithHistory() throws Exception {
        final CommandHandler[] rename = new CommandHandler[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                RenameDialog dialog = new RenameDialog(ExportTest.source(shown));
                dialog.setTarget(FilePath.of("a.txt"));
                rename[0] = dialog.createResult("b.txt");
            }
        });

        run(rename[0]);

        assertFalse(new File(wc, "a.txt").exists());
        assertEquals(SVNStatusType.STATUS_DELETED, status("a.txt").getContentsStatus());
        assertTrue(status("b.txt").isCopied());
    }

    /** Job 8, rename of a directory in the tree: the command its rename dialog builds moves it to a new name. */
    @Test
    public void renameOfADirectoryMovesIt() throws Exception {
        new File(wc, "d").mkdir();
        svn.getWCClient().doAdd(new File(wc, "d"), false, false, false, SVNDepth.INFINITY, false, false);
        svn.getCommitClient().doCommit(new File[]{wc}, false, "add d", null, null, false, false, SVNDepth.INFINITY);
        final CommandHandler[] rename = new CommandHandler[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                CreateFolderDialog dialog = new CreateFolderDialog(ExportTest.source(shown));
                dialog.setTarget(RepositoryPath.fromString("d"));
                rename[0] = dialog.createResult("e");
            }
        });

        run(rename[0]);

        assertEquals(SVNStatusType.STATUS_DELETED, status("d").getContentsStatus());
        assertTrue(status("e").isCopied());
    }

    /** Job 9, copy inside the working copy: CopyOperation copies a file into a new, still unversioned directory. */
    @Test
    public void copyIntoAnUnversionedDirectory() throws SVNException {
        new File(wc, "d").mkdir();

        run(new CopyOperation(Collections.singletonList(FilePath.of("a.txt")), RepositoryPath.fromString("d"), false));

        assertEquals(SVNStatusType.STATUS_ADDED, status("d").getContentsStatus());
        assertTrue(status("d/a.txt").isCopied());
        assertEquals(SVNStatusType.STATUS_NORMAL, status("a.txt").getContentsStatus());
    }

    private void run(CommandHandler command) throws SVNException {
        Context context = new Context(wc);
        Resolution resolution = new Resolution() {
            public void onSelection(ItemMetadata item) {
            }

            public void onOperation(NotifyAction action, ChangeEntry2 entry, String text) {
            }

            public void onStateChanged(String message, boolean success) {
                output.add(message);
            }
        };
        command.execute(context, holder, new OutputObserver(resolution, context), new Callbacks(), NullProgressMonitor.getInstance(), new OneShotFlag());
        assertTrue(shown.toString(), shown.isEmpty());
    }

    /** The working copy's status tree as opening the project loads it. */
    private WorkingCopyState loadedState() {
        WorkingCopyState state = new WorkingCopyState(wc, new SelectionSource() {
            public StatusOptions getSelection() {
                return null;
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
        LocalTreeRefresher.createLocalSnapshot(new Context(wc), holder, state);
        return state;
    }

    /** The commit settings as the main window's context hands them to the commit dialog. */
    private static ConfigWriter settings() {
        Set errors = new HashSet();
        AppSettings settings = AppSettings.load(errors);
        return new SettingsAdapter(ProjectDefaults.load(errors, settings).getDefaults().getActionSettings().getSettings(), settings.getAction().getCommit());
    }

    private File checkOut(String name, SVNDepth depth) throws IOException, SVNException {
        File dir = new File(TestHome.ensure(), name + count);
        svn.getUpdateClient().doCheckout(url, dir, SVNRevision.HEAD, SVNRevision.HEAD, depth, false);
        return dir;
    }

    private SVNStatus status(String path) throws SVNException {
        return svn.getStatusClient().doStatus(new File(wc, path), false);
    }

    private static void write(File file, String content) throws IOException {
        Files.write(file.toPath(), content.getBytes("UTF-8"));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
