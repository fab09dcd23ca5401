package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * The main window's working-copy commands: each command as its action builds it, run with
 * the sessions the program builds on a working copy of a repository that svnserve serves.
 */
public class WorkingCopyJobsTest {
    private static int count;
    private static ProjectContext3 application;
    private static final List answers = new ArrayList();

    private final List shown = new ArrayList();
    private final List output = new ArrayList();
    private final SVNClientManager svn = SVNClientManager.newInstance();
    private SVNURL url;
    private File wc;
    private ClientHolder holder;
    private MainFrame frame;

    @Before
    public void checkOut() throws IOException, SVNException {
        File home = TestHome.ensure();
        License.loadLicense();
        url = ExportTest.serve(ExportTest.createRepository(new File(home, "wc-repo" + (++count)), "a.txt", "hello\n"));
        wc = checkOut("wc", SVNDepth.INFINITY);
        holder = ExportTest.createPool(shown).createRepository();
    }

    @After
    public void close() throws Exception {
        holder.close();
        closeWindows();
    }

    /** Update: SvnUpdateTask as UpdateAction builds it brings a committed change into the working copy. */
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

    /** Update from the main window with nothing new to bring: the Output pane lists the update's entry, which has no detail lines. */
    @Test
    public void updateWithNothingNewIsListedInTheOutput() throws Exception {
        frame = openMainWindow(wc);
        choose(frame, wc.getPath(), new String[0]);
        answer("Update", null, "OK");

        perform(frame, Message.update);

        waitFor(new Check() {
            public boolean holds() {
                return lists(frame.getContentPane(), "Update to HEAD: . at revision 1");
            }
        });
    }

    /**
     * Update of a directory chosen in the directory tree (Update More is offered for it too),
     * to a revision picked from the update dialog's list of the directory's revisions.
     */
    @Test
    public void updateOfATreeDirectoryToAPickedRevision() throws Exception {
        new File(wc, "d").mkdir();
        write(new File(wc, "d/b.txt"), "b\n");
        svn.getWCClient().doAdd(new File(wc, "d"), false, false, false, SVNDepth.INFINITY, false, false);
        svn.getCommitClient().doCommit(new File[]{wc}, false, "add d", null, null, false, false, SVNDepth.INFINITY);
        write(new File(wc, "d/b.txt"), "changed\n");
        svn.getCommitClient().doCommit(new File[]{wc}, false, "change b", null, null, false, false, SVNDepth.INFINITY);
        frame = openMainWindow(wc);
        choose(frame, "d", new String[0]);
        assertTrue(enabled(frame, Message.updateMore));
        final boolean[] browsed = new boolean[1];
        answer("Update", new Edit() {
            public boolean apply(Container dialog) {
                if (!browsed[0]) {
                    browsed[0] = true;
                    click(dialog, "null");
                }
                return "2".equals(((JTextComponent) HistoryCompareJobsTest.find(dialog, JTextComponent.class, null)).getText());
            }
        }, "OK");
        answer("Log Cache", null, "OK");
        answer("Revisions for d", new Edit() {
            public boolean apply(Container dialog) {
                // The log cache's progress window comes first under the same title.
                JTable revisions = (JTable) HistoryCompareJobsTest.find(dialog, JTable.class, null);
                for (int row = 0; revisions != null && row < revisions.getRowCount(); row++) {
                    if ("2".equals(text(revisions, row))) {
                        revisions.setRowSelectionInterval(row, row);
                        return true;
                    }
                }
                return false;
            }
        }, "Select");

        perform(frame, Message.update);

        waitFor(new Check() {
            public boolean holds() throws Exception {
                return "b\n".equals(read(new File(wc, "d/b.txt")));
            }
        });
        // The picker's log task ends by caching the directory's own revisions (2 and 3) under its URL.
        List cached = LocationItemCache.instance().getItems(Handler3.fromEncodedUrl(url + "/d"));
        assertEquals(2, cached == null ? 0 : cached.size());
    }

    /**
     * Update More from the main window over svn:// (through the relay): of the chosen
     * directory's listing, the subdirectory not yet local is picked and fetched.
     */
    @Test
    public void updateMoreFetchesADirectoryNotYetLocal() throws Exception {
        new File(wc, "d").mkdir();
        write(new File(wc, "d/b.txt"), "b\n");
        svn.getWCClient().doAdd(new File(wc, "d"), false, false, false, SVNDepth.INFINITY, false, false);
        svn.getCommitClient().doCommit(new File[]{wc}, false, "add d", null, null, false, false, SVNDepth.INFINITY);
        SVNURL served = url;
        url = ExportTest.relay(served);
        wc = checkOut("relayed", SVNDepth.INFINITY);
        svn.getCommitClient().doMkDir(new SVNURL[]{served.appendPath("d/e", false)}, "add d/e");
        frame = openMainWindow(wc);
        choose(frame, "d", new String[0]);
        answer("Update More", new Edit() {
            public boolean apply(Container dialog) {
                JTable entries = (JTable) HistoryCompareJobsTest.find(dialog, JTable.class, null);
                entries.selectAll();
                return entries.getRowCount() == 1 && "d/e".equals(text(entries, 0));
            }
        }, "OK");

        perform(frame, Message.updateMore);

        waitFor(new Check() {
            public boolean holds() {
                return new File(wc, "d/e").isDirectory();
            }
        });
    }

    /**
     * Commit: the committables the commit dialog collects, grouped with the message typed for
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

    /** Commit from the main window: with both changed files chosen Commit asks nothing; with one, its question names the other. */
    @Test
    public void commitQuestionNamesTheLeftOutFile() throws Exception {
        write(new File(wc, "b.txt"), "b\n");
        svn.getWCClient().doAdd(new File(wc, "b.txt"), false, false, false, SVNDepth.INFINITY, false, false);
        svn.getCommitClient().doCommit(new File[]{wc}, false, "add b", null, null, false, false, SVNDepth.INFINITY);
        write(new File(wc, "a.txt"), "changed\n");
        write(new File(wc, "b.txt"), "changed\n");
        frame = openMainWindow(wc);
        // Preferences' "Warn for potentially missed directories and files" (the default names directories only).
        application.getAppSettings().getAction().getCommit().setOverlayScope(OverlayScope.DIRECTORIES_AND_FILES);

        assertEquals("", commitAsks(new String[]{"a.txt", "b.txt"}));
        String asked = commitAsks(new String[]{"a.txt"});
        application.getAppSettings().getAction().getCommit().setOverlayScope(OverlayScope.DIRECTORIES_ONLY);
        assertTrue(asked, asked.contains("e.g. 'b.txt' which"));
    }

    /** The "also committable" text of the first dialog Commit shows for the chosen files ("" for none), which is cancelled. */
    private String commitAsks(String[] files) throws Exception {
        final StringBuilder asked = new StringBuilder();
        choose(frame, wc.getPath(), files);
        answer("Commit", new Edit() {
            public boolean apply(Container dialog) {
                for (Object area : HistoryCompareJobsTest.findAll(dialog, JTextArea.class)) {
                    String text = ((JTextArea) area).getText();
                    asked.append(text.contains("also committable") ? text : "");
                }
                return true;
            }
        }, "Cancel");
        // The dialogs are modal: the action returns once the answer has closed them.
        perform(frame, Message.commit);
        return asked.toString();
    }

    /** The directory's bugtraq:label names the commit dialog's issue field. */
    @Test
    public void commitDialogNamesTheIssueFieldByBugtraqLabel() throws Exception {
        svn.getWCClient().doSetProperty(wc, "bugtraq:message", SVNPropertyValue.create("Issue: %BUGID%"), false, SVNDepth.EMPTY, null, null);
        svn.getWCClient().doSetProperty(wc, "bugtraq:label", SVNPropertyValue.create("Bug-ID"), false, SVNDepth.EMPTY, null, null);
        frame = openMainWindow(wc);
        choose(frame, wc.getPath(), new String[0]);
        final List labels = new ArrayList();
        answer("Commit", new Edit() {
            public boolean apply(Container dialog) {
                labels.clear();
                for (Object label : HistoryCompareJobsTest.findAll(dialog, JLabel.class)) {
                    if (((JLabel) label).isShowing()) {
                        labels.add(((JLabel) label).getText());
                    }
                }
                if (!labels.contains("Commit Message")) {
                    click(dialog, "Next >");
                    return false;
                }
                return true;
            }
        }, "Cancel");

        perform(frame, Message.commit);

        waitFor(new Check() {
            public boolean holds() {
                return labels.contains("Commit Message");
            }
        });
        assertTrue(labels.toString(), labels.contains("Bug-ID"));
    }

    /** Commit with Preferences' "Remind me to enter a commit message" off: an empty message commits as "". */
    @Test
    public void commitWithoutTheReminderTakesAnEmptyMessage() throws Exception {
        assertEquals("", commitTyped("", false, true));
    }

    /** Commit with Preferences' "Trim whitespaces from commit message" on, the message is committed trimmed; off, as typed. */
    @Test
    public void commitTrimsTheMessageOnlyWithTrimmingOn() throws Exception {
        assertEquals("Spaced msg", commitTyped("\n  Spaced msg  \n\n", true, true));
        assertEquals("\n  Spaced  \n\n", commitTyped("\n  Spaced  \n\n", true, false));
    }

    /** A click on the Ext. header of the commit dialog's files sorts them by extension, a second click the other way round. */
    @Test
    public void commitFilesExtensionHeaderSortsBothWays() throws Exception {
        write(new File(wc, "a.txt"), "changed\n");
        write(new File(wc, "Makefile"), "all:\n");
        svn.getWCClient().doAdd(new File(wc, "Makefile"), false, false, false, SVNDepth.EMPTY, false, false);
        frame = openMainWindow(wc);
        choose(frame, wc.getPath(), new String[]{"a.txt", "Makefile"});
        final List orders = new ArrayList();
        answer("Commit", new Edit() {
            public boolean apply(Container dialog) {
                JTable files = (JTable) HistoryCompareJobsTest.find(dialog, JTable.class, null);
                if (files == null || !files.isShowing()) {
                    click(dialog, "Next >");
                    return false;
                }
                for (int click = 0; click < 2 && files.getRowCount() == 2; click++) {
                    ViewsSettingsJobsTest.clickHeader(files, "Ext.");
                    orders.add(text(files, 0, 1) + "," + text(files, 1, 1));
                }
                return !orders.isEmpty();
            }
        }, "Cancel");
        perform(frame, Message.commit);
        waitFor(new Check() {
            public boolean holds() {
                return orders.size() == 2;
            }
        });
        assertEquals("[a.txt,Makefile, Makefile,a.txt]", orders.toString());
    }

    /** Commits a changed a.txt from the main window with the message typed into the commit dialog, under the two preferences; the message that reached the repository. */
    private String commitTyped(final String message, boolean remind, boolean trim) throws Exception {
        write(new File(wc, "a.txt"), read(new File(wc, "a.txt")) + "changed\n");
        frame = openMainWindow(wc);
        CommitSettings settings = application.getAppSettings().getAction().getCommit();
        settings.setRemindToEnterCommitMessage(remind);
        settings.setTrimWhitespacesFromCommitMessage(trim);
        try {
            choose(frame, wc.getPath(), new String[]{"a.txt"});
            answer("Commit", new Edit() {
                public boolean apply(Container dialog) {
                    for (Object pane : HistoryCompareJobsTest.findAll(dialog, JEditorPane.class)) {
                        if (((JEditorPane) pane).isShowing()) {
                            ((JEditorPane) pane).setText(message);
                            return true;
                        }
                    }
                    click(dialog, "Next >");
                    return false;
                }
            }, "Finish");
            final SVNRepository repository = SVNRepositoryFactory.create(url);
            final long revision = repository.getLatestRevision() + 1;
            perform(frame, Message.commit);
            // Done once the file table shows a.txt at the new revision: an edit before then races with the commit's end.
            waitFor(new Check() {
                public boolean holds() {
                    JTable files = frame.getHistory().getTable();
                    return files.getRowCount() == 1 && String.valueOf(revision).equals(text(files, 0, files.getColumnModel().getColumnIndex("Revision")));
                }
            });
            return ((SVNLogEntry) repository.log(new String[]{""}, null, revision, revision, false, false).iterator().next()).getMessage();
        } finally {
            settings.setRemindToEnterCommitMessage(true);
            settings.setTrimWhitespacesFromCommitMessage(true);
        }
    }

    /** Add: AddTask schedules an unversioned file for addition. */
    @Test
    public void addSchedulesAnUnversionedFile() throws IOException, SVNException {
        write(new File(wc, "b.txt"), "b\n");

        run(new AddTask(Collections.singletonList(FilePath.of("b.txt")), ChoiceMode.AS_IS));

        assertEquals(SVNStatusType.STATUS_ADDED, status("b.txt").getContentsStatus());
    }

    /** Add from the main window on two files, then Edit > Clear Output: the ended command's output entry is cleared. */
    @Test
    public void clearOutputClearsAnEndedAdd() throws Exception {
        write(new File(wc, "b.txt"), "b\n");
        write(new File(wc, "c.txt"), "c\n");
        frame = openMainWindow(wc);
        choose(frame, wc.getPath(), new String[]{"b.txt", "c.txt"});
        perform(frame, Message.add);
        waitFor(new Check() {
            public boolean holds() throws Exception {
                return status("b.txt").getContentsStatus() == SVNStatusType.STATUS_ADDED && status("c.txt").getContentsStatus() == SVNStatusType.STATUS_ADDED;
            }
        });

        waitFor(new Check() {
            public boolean holds() {
                frame.getToolbarController().resolveAction(Message.editClearOutput).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
                return !lists(frame.getContentPane(), "Add");
            }
        });
    }

    /** Add under Project > Settings, Locks 'Binary files': a text file matching a binary pattern (*.pdf, the default) gets svn:needs-lock. */
    @Test
    public void addSetsNeedsLockOnAFileOfABinaryPattern() throws Exception {
        write(new File(wc, "b.pdf"), "text\n");
        frame = openMainWindow(wc);
        MainFrame.projectOf(frame).getSettings().getActionSettings().getWorkingCopySettings().setNeedsLock(FileDisplayMode.BINARY_FILE);
        choose(frame, wc.getPath(), new String[]{"b.pdf"});
        perform(frame, Message.add);
        waitFor(new Check() {
            public boolean holds() throws Exception {
                return status("b.pdf").getContentsStatus() == SVNStatusType.STATUS_ADDED;
            }
        });
        assertEquals("*", svn.getWCClient().doGetProperty(new File(wc, "b.pdf"), "svn:needs-lock", SVNRevision.WORKING, SVNRevision.WORKING).getValue().getString());
    }

    private static boolean lists(Container container, String title) {
        for (Object tree : HistoryCompareJobsTest.findAll(container, JTree.class)) {
            for (int row = 0; row < ((JTree) tree).getRowCount(); row++) {
                Object node = ((JTree) tree).getPathForRow(row).getLastPathComponent();
                if (node instanceof StatusTreeNode && title.equals(((StatusTreeNode) node).getTitle())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Remove: RemoveOperation with "unversion and delete" schedules the file for deletion and deletes it. */
    @Test
    public void removeSchedulesDeletion() throws SVNException {
        run(new RemoveOperation(Collections.singletonList(FilePath.of("a.txt")), true, false));

        assertEquals(SVNStatusType.STATUS_DELETED, status("a.txt").getContentsStatus());
        assertFalse(new File(wc, "a.txt").exists());
    }

    /** Remove, then commit, then a scan of the main window: after the removal is committed, the tree still lists the file's directory and a new unversioned folder. */
    @Test
    public void scanAfterACommittedRemovalListsTheDirectories() throws Exception {
        new File(wc, "d").mkdir();
        write(new File(wc, "d/b.txt"), "b\n");
        svn.getWCClient().doAdd(new File(wc, "d"), false, false, false, SVNDepth.INFINITY, false, false);
        svn.getCommitClient().doCommit(new File[]{wc}, false, "add d", null, null, false, false, SVNDepth.INFINITY);
        run(new RemoveOperation(Collections.singletonList(FilePath.of("d/b.txt")), true, false));
        svn.getCommitClient().doCommit(new File[]{wc}, false, "remove b", null, null, false, false, SVNDepth.INFINITY);
        new File(wc, "new").mkdir();
        frame = openMainWindow(wc);

        choose(frame, "d", new String[0]);
        choose(frame, "new", new String[0]);
    }

    /** Remove from the main window, "Just remove from SVN control", committed: the now unversioned file's row shows no Last Changed. */
    @Test
    public void fileLeftUnversionedByRemoveShowsNoLastChanged() throws Exception {
        frame = openMainWindow(wc);
        choose(frame, wc.getPath(), new String[]{"a.txt"});
        final JTable files = frame.getHistory().getTable();
        final int lastChanged = files.getColumnModel().getColumnIndex("Last Changed");
        assertTrue(text(files, 0, lastChanged) != null);
        answer("Remove File", new Edit() {
            public boolean apply(Container dialog) {
                click(dialog, "Just remove from SVN control");
                return true;
            }
        }, "Remove");

        perform(frame, Message.remove);
        waitFor(new Check() {
            public boolean holds() throws Exception {
                return status("a.txt").getContentsStatus() == SVNStatusType.STATUS_DELETED;
            }
        });
        svn.getCommitClient().doCommit(new File[]{wc}, false, "remove a", null, null, false, false, SVNDepth.INFINITY);
        perform(frame, Message.refresh);

        waitFor(new Check() {
            public boolean holds() {
                return files.getRowCount() == 1 && "Unversioned".equals(text(files, 0, files.getColumnModel().getColumnIndex("Local State")));
            }
        });
        assertEquals(null, text(files, 0, lastChanged));
    }

    /**
     * Refresh of what a command touched before the opened project's first load has run (the
     * state still marked for loading): a new directory is scanned with its files.
     */
    @Test
    public void refreshBeforeTheFirstLoadScansANewDirectoryWithItsFiles() throws Exception {
        WorkingCopyState state = loadedState();
        new File(wc, "d").mkdir();
        write(new File(wc, "d/b.txt"), "b\n");
        svn.getWCClient().doAdd(new File(wc, "d"), false, false, false, SVNDepth.INFINITY, false, false);
        Callbacks paths = new Callbacks();
        paths.select(RepositoryPath.fromString("d"));

        new ScanTask(state, paths, null, false, true, false, "Reloading", null, ExportTest.source(shown), true, false)
                .scan(new Context(wc), ExportTest.createPool(shown), new MessageSink() {
                    public void report(String message) {
                    }
                }, new OneShotFlag(), null);

        assertTrue(EntryUtil.findMatchingEntry(state.getNode(), FilePath.of("d/b.txt")) != null);
    }

    /** Delete physically: DeleteOperation deletes an unversioned directory with its content. */
    @Test
    public void deletePhysicallyRemovesAnUnversionedDirectory() throws IOException, SVNException {
        new File(wc, "tmp").mkdir();
        write(new File(wc, "tmp/c.txt"), "c\n");

        run(new DeleteOperation(Collections.singletonList(RepositoryPath.fromString("tmp"))));

        assertFalse(new File(wc, "tmp").exists());
    }

    /** Delete physically: a link in the directory to a directory outside it goes; what it points to stays. */
    @Test
    public void deletePhysicallyKeepsTheLinkedDirectory() throws IOException, SVNException {
        File outside = new File(wc.getParentFile(), wc.getName() + "-linked");
        outside.mkdir();
        write(new File(outside, "keep.txt"), "keep\n");
        new File(wc, "tmp").mkdir();
        Files.createSymbolicLink(new File(wc, "tmp/link").toPath(), outside.toPath());

        run(new DeleteOperation(Collections.singletonList(RepositoryPath.fromString("tmp"))));

        assertFalse(new File(wc, "tmp").exists());
        assertTrue(new File(outside, "keep.txt").exists());
    }

    /** Delete physically from the main window with an unversioned directory chosen in the directory tree. */
    @Test
    public void deletePhysicallyOfATreeDirectory() throws Exception {
        new File(wc, "tmp").mkdir();
        write(new File(wc, "tmp/c.txt"), "c\n");
        frame = openMainWindow(wc);
        choose(frame, "tmp", new String[0]);
        answer("Delete Physically", null, "Delete");

        perform(frame, Message.deleteFile);

        waitFor(new Check() {
            public boolean holds() {
                return !new File(wc, "tmp").exists();
            }
        });
    }

    /** Revert: RevertAction brings back the base content of a modified file. */
    @Test
    public void revertRestoresTheBaseContent() throws IOException, SVNException {
        write(new File(wc, "a.txt"), "changed\n");

        run(new RevertAction(Collections.singletonList(FilePath.of("a.txt")), ChoiceMode.INFINITY));

        assertEquals("hello\n", read(new File(wc, "a.txt")));
        assertEquals(SVNStatusType.STATUS_NORMAL, status("a.txt").getContentsStatus());
    }

    /** Revert from the main window with the project's root directory chosen in the tree. */
    @Test
    public void revertOfTheRootDirectoryFromTheMainWindow() throws Exception {
        write(new File(wc, "a.txt"), "changed\n");
        frame = openMainWindow(wc);
        choose(frame, wc.getPath(), new String[0]);
        answer("Revert", null, "Revert");

        perform(frame, Message.revert);

        waitFor(new Check() {
            public boolean holds() throws Exception {
                return "hello\n".equals(read(new File(wc, "a.txt")));
            }
        });
    }

    /** Downgrade on the root chosen in the tree: once the scan finds format 8, Downgrade is no longer enabled there. */
    @Test
    public void downgradeOfTheChosenRootIsNotOfferedAgain() throws Exception {
        frame = openMainWindow(wc);
        choose(frame, wc.getPath(), new String[0]);
        answer("Downgrade Working Copy", null, "Downgrade");

        perform(frame, Message.helpDowngrade);

        waitFor(new Check() {
            public boolean holds() {
                return !frame.getToolbarController().resolveAction(Message.helpDowngrade).isEnabled();
            }
        });
    }

    /** Rename: the command the rename dialog builds for a new name moves the file with history. */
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

    /** Rename of a directory in the tree: the command its rename dialog builds moves it to a new name. */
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

    /** Copy inside the working copy: CopyOperation copies a file into a new, still unversioned directory. */
    @Test
    public void copyIntoAnUnversionedDirectory() throws SVNException {
        new File(wc, "d").mkdir();

        run(new CopyOperation(Collections.singletonList(FilePath.of("a.txt")), RepositoryPath.fromString("d"), false));

        assertEquals(SVNStatusType.STATUS_ADDED, status("d").getContentsStatus());
        assertTrue(status("d/a.txt").isCopied());
        assertEquals(SVNStatusType.STATUS_NORMAL, status("a.txt").getContentsStatus());
    }

    /** Copy of two files chosen in the file table into a directory picked in the copy dialog. */
    @Test
    public void copyOfTwoFilesIntoADirectory() throws Exception {
        new File(wc, "d").mkdir();
        write(new File(wc, "b.txt"), "b\n");
        svn.getWCClient().doAdd(new File[]{new File(wc, "d"), new File(wc, "b.txt")}, false, false, false, SVNDepth.INFINITY, false, false, false);
        svn.getCommitClient().doCommit(new File[]{wc}, false, "add d and b", null, null, false, false, SVNDepth.INFINITY);
        frame = openMainWindow(wc);
        choose(frame, wc.getPath(), new String[]{"a.txt", "b.txt"});
        answer("Copy", new Edit() {
            public boolean apply(Container dialog) {
                JTree directories = (JTree) HistoryCompareJobsTest.find(dialog, JTree.class, null);
                for (int row = 0; row < directories.getRowCount(); row++) {
                    if ("d".equals(text(directories, row))) {
                        directories.setSelectionRow(row);
                        return true;
                    }
                }
                return false;
            }
        }, "OK");

        perform(frame, Message.copy);

        waitFor(new Check() {
            public boolean holds() throws Exception {
                return new File(wc, "d/b.txt").exists() && status("d/a.txt").isCopied() && status("d/b.txt").isCopied();
            }
        });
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

    /** The main window's first scan of the working copy: once it is done, no status text reads "Scanning ...". */
    @Test
    public void statusBarDropsTheScanningTextOnceScanned() throws Exception {
        frame = openMainWindow(wc);
        waitForFiles(frame);
        waitFor(new Check() {
            private int held;

            public boolean holds() {
                held = scanning(frame.getContentPane()) ? 0 : held + 1;
                return held >= 5;
            }
        });
    }

    /** Whether a label in the container (not a list's or tree's renderer) reads a scan's "Scanning ..." text. */
    private static boolean scanning(Container container) {
        for (Object label : HistoryCompareJobsTest.findAll(container, JLabel.class)) {
            if (String.valueOf(((JLabel) label).getText()).startsWith("Scanning")
                    && SwingUtilities.getAncestorOfClass(CellRendererPane.class, (JLabel) label) == null) {
                return true;
            }
        }
        return false;
    }

    /** The main window on the working copy, as the program opens it (one application a test JVM). */
    static MainFrame openMainWindow(File wc) throws Exception {
        if (application == null) {
            File home = TestHome.ensure();
            application = new ProjectContext3(new HashSet(), InstallationPaths.of(home, home, home, home));
        }
        return ProjectWindowTest.openMainWindow(application, wc);
    }

    /**
     * The user picks the directory in the directory tree, then the named files in the file table; the
     * list last focused is the one the main window's actions act on.
     */
    static void choose(MainFrame frame, final String directory, final String[] files) throws Exception {
        final FlagChange view = frame.getHistory();
        // The window's first scans may still replace the tree's nodes: the choice is made again
        // until it has held for half a second.
        waitFor(new Check() {
            private int held;

            public boolean holds() {
                JTree tree = view.getTree();
                int selected = tree.getSelectionCount() == 1 ? tree.getSelectionRows()[0] : -1;
                if (selected >= 0 && directory.equals(text(tree, selected))) {
                    return ++held >= 5;
                }
                held = 0;
                for (int row = 0; row < tree.getRowCount(); row++) {
                    tree.expandRow(row);
                    if (directory.equals(text(tree, row))) {
                        tree.setSelectionRow(row);
                        focus(tree);
                        return false;
                    }
                }
                return false;
            }
        });
        if (files.length > 0) {
            waitFor(new Check() {
                public boolean holds() {
                    JTable table = view.getTable();
                    table.clearSelection();
                    for (int row = 0; row < table.getRowCount(); row++) {
                        if (Arrays.asList(files).contains(text(table, row))) {
                            table.addRowSelectionInterval(row, row);
                        }
                    }
                    focus(table);
                    return table.getSelectedRowCount() == files.length;
                }
            });
        }
    }

    /** Waits until the chosen directory's files are listed, as a user sees them before acting. */
    static void waitForFiles(final MainFrame frame) throws Exception {
        waitFor(new Check() {
            public boolean holds() {
                return frame.getHistory().getTable().getRowCount() > 0;
            }
        });
    }

    private static void focus(Component component) {
        FocusListener[] listeners = component.getFocusListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].focusGained(new FocusEvent(component, FocusEvent.FOCUS_GAINED));
        }
    }

    /** Whether the main window enables the action bound under the id (its menu item), within ten seconds. */
    static boolean enabled(final MainFrame frame, final ActionId id) throws Exception {
        try {
            waitFor(new Check() {
                public boolean holds() {
                    return frame.getToolbarController().resolveAction(id).isEnabled();
                }
            });
            return true;
        } catch (AssertionError notEnabled) {
            return false;
        }
    }

    /** Runs the action bound under the id as its menu item does, once the main window enables it. */
    static void perform(final MainFrame frame, final ActionId id) throws Exception {
        assertTrue(id + " enabled", enabled(frame, id));
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                frame.getToolbarController().resolveAction(id).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
            }
        });
    }

    /** A step on a dialog; true once done. */
    interface Edit {
        boolean apply(Container dialog);
    }

    /**
     * Answers the dialog with the title once it shows: the edit (if any) until done, then the button;
     * a dialog the edit is not done with in ten seconds is closed.
     */
    static void answer(final String title, final Edit edit, final String button) {
        final Timer timer = new Timer(200, null);
        final int[] tries = new int[1];
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    if (windows[i] instanceof JDialog && windows[i].isShowing() && title.equals(((JDialog) windows[i]).getTitle())) {
                        Container dialog = ((JDialog) windows[i]).getContentPane();
                        if (edit == null || edit.apply(dialog)) {
                            timer.stop();
                            click(dialog, button);
                        } else if (++tries[0] > 50) {
                            timer.stop();
                            windows[i].dispose();
                        }
                        return;
                    }
                }
            }
        });
        answers.add(timer);
        timer.start();
    }

    /** Stops the answers still waiting and closes every window. */
    static void closeWindows() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                for (Object timer : answers) {
                    ((Timer) timer).stop();
                }
                answers.clear();
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            }
        });
    }

    static void click(Container dialog, String text) {
        final AbstractButton button = (AbstractButton) HistoryCompareJobsTest.find(dialog, AbstractButton.class, text);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** A row's text as shown: the tree's label, or the table's first column. */
    static String text(JTree tree, int row) {
        Object value = tree.getPathForRow(row).getLastPathComponent();
        return ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, value, false, false, false, row, false)).getText();
    }

    static String text(JTable table, int row) {
        return text(table, row, 0);
    }

    /** A table cell's text as shown. */
    static String text(JTable table, int row, int column) {
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
    }

    interface Check {
        boolean holds() throws Exception;
    }

    /** Waits up to ten seconds for the check, made on the event thread. */
    static void waitFor(final Check check) throws Exception {
        final boolean[] held = new boolean[1];
        for (int i = 0; i < 100 && !held[0]; i++) {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        held[0] = check.holds();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            if (!held[0]) {
                Thread.sleep(100);
            }
        }
        assertTrue("within ten seconds", held[0]);
    }

    /** The working copy's status tree as opening the project loads it. */
    private WorkingCopyState loadedState() {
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
