package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/** The working-copy repair commands: each command as its action builds it, on a working copy of a served repository. */
public class WorkingCopyRepairJobsTest {

    private static File home;
    private static SVNURL url;
    private static RepositoryPoolFactory pool;
    private static final List shown = new ArrayList();
    private static int copies;

    @BeforeClass
    public static void serveRepository() throws IOException, SVNException {
        home = TestHome.ensure();
        License.loadLicense();
        url = ExportTest.serve(ExportTest.createRepository(new File(home, "repair-repo"), "a.txt", "one\ntwo\nthree\n"));
        pool = ExportTest.createPool(shown);
        // A committed empty directory and a directory with a file beside a.txt.
        File wc = checkout();
        new File(wc, "empty").mkdir();
        new File(wc, "full").mkdir();
        write(new File(wc, "full/b.txt"), "b\n");
        ClientHolder clients = pool.createRepository();
        try {
            clients.createWCClient(null).doAdd(new File[]{new File(wc, "empty"), new File(wc, "full")}, false, false, false, SVNDepth.INFINITY, false, false, false);
            clients.createCommitClient(null).doCommit(new File[]{wc}, false, "layout", null, null, false, false, SVNDepth.INFINITY);
        } finally {
            clients.close();
        }
    }

    /** Create directory: the new directory and its missing parent are made and scheduled for addition. */
    @Test
    public void createDirectoryAddsTheDirectoryWithItsParents() throws Exception {
        File wc = checkout();
        run(new CreateDirectoryOperation(RepositoryPath.ROOT, RepositoryPath.fromString("docs/api"), true), wc);

        assertTrue(new File(wc, "docs/api").isDirectory());
        assertEquals(SVNStatusType.STATUS_ADDED, status(new File(wc, "docs")).getContentsStatus());
        assertEquals(SVNStatusType.STATUS_ADDED, status(new File(wc, "docs/api")).getContentsStatus());
    }

    /** Ignore: the unversioned file's name is added to its directory's svn:ignore (here the working-copy root). */
    @Test
    public void ignoreAddsTheNameToTheParentsIgnoreProperty() throws Exception {
        File wc = checkout();
        write(new File(wc, "build.log"), "x\n");
        run(new IgnoreOperation(Collections.singletonList(FilePath.of("build.log")), null), wc);

        assertEquals("build.log", property(wc, "svn:ignore").trim());
        assertEquals(SVNStatusType.STATUS_IGNORED, status(new File(wc, "build.log")).getContentsStatus());
    }

    /** Ignore from the main window: the menu's Ignore on an unversioned file chosen in the file table, its pattern dialog confirmed. */
    @Test
    public void ignoreFromTheMenuIgnoresTheChosenFile() throws Exception {
        final File wc = checkout();
        write(new File(wc, "build.log"), "x\n");
        MainFrame frame = WorkingCopyJobsTest.openMainWindow(wc);
        WorkingCopyJobsTest.choose(frame, wc.getPath(), new String[]{"build.log"});
        WorkingCopyJobsTest.answer("Ignore", null, "OK");

        WorkingCopyJobsTest.perform(frame, Message.ignoreFile);

        WorkingCopyJobsTest.waitFor(new WorkingCopyJobsTest.Check() {
            public boolean holds() throws Exception {
                return "*.log".equals(String.valueOf(property(wc, "svn:ignore")).trim());
            }
        });
    }

    /**
     * Ignore from the main window of a file in an unversioned directory: the user is asked
     * whether to add the directory before anything is added, then the pattern lands in its svn:ignore.
     */
    @Test
    public void ignoreBelowAnUnversionedDirectoryAsksBeforeAdding() throws Exception {
        final File dir = new File(checkout(), "newdir");
        dir.mkdir();
        write(new File(dir, "junk.tmp"), "x\n");
        MainFrame frame = WorkingCopyJobsTest.openMainWindow(dir.getParentFile());
        WorkingCopyJobsTest.choose(frame, "newdir", new String[]{"junk.tmp"});
        final boolean[] asked = new boolean[1];
        WorkingCopyJobsTest.answer("Ignore", new WorkingCopyJobsTest.Edit() {
            public boolean apply(Container dialog) {
                JTextComponent text = (JTextComponent) HistoryCompareJobsTest.find(dialog, JTextComponent.class, null);
                asked[0] = text != null && IgnoreStrings.getNoVersionedParentFilesMessage().equals(text.getText()) && !new File(dir, ".svn").exists();
                return asked[0];
            }
        }, "Ignore");
        WorkingCopyJobsTest.answer("Ignore", new WorkingCopyJobsTest.Edit() {
            public boolean apply(Container dialog) {
                return HistoryCompareJobsTest.find(dialog, JRadioButton.class, null) != null;
            }
        }, "OK");

        WorkingCopyJobsTest.perform(frame, Message.ignoreFile);

        WorkingCopyJobsTest.waitFor(new WorkingCopyJobsTest.Check() {
            public boolean holds() throws Exception {
                return new File(dir, ".svn").exists() && "*.tmp".equals(String.valueOf(property(dir, "svn:ignore")).trim());
            }
        });
        assertTrue("asked before newdir was added", asked[0]);
    }

    /** Edit ignore patterns: the edited lines become the directory's svn:ignore. */
    @Test
    public void editIgnorePatternsSetsTheEditedLines() throws Exception {
        File wc = checkout();
        run(new ContentEncodingTask(Collections.singleton(RepositoryPath.ROOT), "svn:ignore", "*.tmp\nout\n", ChoiceMode.EMPTY2, false), wc);

        assertEquals("*.tmp\nout\n", property(wc, "svn:ignore"));
    }

    /** Clean up: a working copy left locked is unlocked. */
    @Test
    public void cleanUpRemovesTheWorkingCopyLock() throws Exception {
        File wc = checkout();
        File lock = new File(wc, ".svn/lock");
        write(lock, "");
        assertTrue(status(wc).isLocked());
        run(new CleanupOperation(RepositoryPath.ROOT), wc);

        assertFalse(lock.exists());
        assertFalse(status(wc).isLocked());
    }

    /** Clean up from the main window on the root of a working copy with a property change. */
    @Test
    public void cleanUpOnTheRootWithAPropertyChange() throws Exception {
        File wc = checkout();
        run(new ContentEncodingTask(Collections.singleton(RepositoryPath.ROOT), "svn:ignore", "out\n", ChoiceMode.EMPTY2, false), wc);
        final File lock = new File(wc, ".svn/lock");
        write(lock, "");
        MainFrame frame = WorkingCopyJobsTest.openMainWindow(wc);
        WorkingCopyJobsTest.choose(frame, wc.getPath(), new String[0]);
        WorkingCopyJobsTest.answer("Clean Up", null, "Clean Up");
        WorkingCopyJobsTest.waitForFiles(frame);

        WorkingCopyJobsTest.perform(frame, Message.cleanup);

        WorkingCopyJobsTest.waitFor(new WorkingCopyJobsTest.Check() {
            public boolean holds() {
                return !lock.exists();
            }
        });
    }

    /** Mark resolved: a conflict from an update is resolved with the local version kept. */
    @Test
    public void markResolvedKeepsTheChosenVersion() throws Exception {
        File wc = conflicted();
        run(new ConflictResolveOperation2(Collections.singletonList(FilePath.of("a.txt")), ChoiceMode.AS_IS, SVNConflictChoice.MINE_FULL, ExportTest.source(shown)), wc);

        assertEquals("mine\ntwo\nthree\n", read(new File(wc, "a.txt")));
        assertEquals(SVNStatusType.STATUS_MODIFIED, status(new File(wc, "a.txt")).getContentsStatus());
        assertFalse(new File(wc, "a.txt.mine").exists());
    }

    /** Mark resolved: the dialog laid out at its preferred size shows all four choices, each inside the panel. */
    @Test
    public void markResolvedDialogShowsEveryChoice() throws Exception {
        final List outside = new ArrayList();
        final int[] count = new int[1];
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                javax.swing.JComponent panel = new ConflictResolutions().createPanel();
                javax.swing.JFrame frame = new javax.swing.JFrame();
                frame.add(panel);
                frame.pack();
                frame.dispose();
                List buttons = new ArrayList();
                radios(panel, buttons);
                count[0] = buttons.size();
                for (int i = 0; i < buttons.size(); i++) {
                    javax.swing.JRadioButton button = (javax.swing.JRadioButton) buttons.get(i);
                    java.awt.Rectangle r = javax.swing.SwingUtilities.convertRectangle(button.getParent(), button.getBounds(), panel);
                    if (r.height == 0 || r.y + r.height > panel.getHeight()) {
                        outside.add(button.getText() + " " + r + " panel height " + panel.getHeight());
                    }
                }
            }
        });
        assertEquals(4, count[0]);
        assertTrue(outside.toString(), outside.isEmpty());
    }

    /**
     * Mark resolved on a directory chosen in the directory tree: its dialog lays out every
     * choice, and recursing with the working copy's version resolves the conflicted file inside.
     */
    @Test
    public void markResolvedOnADirectoryResolvesItsFiles() throws Exception {
        final File wc = conflicted();
        MainFrame frame = WorkingCopyJobsTest.openMainWindow(wc);
        WorkingCopyJobsTest.choose(frame, wc.getPath(), new String[0]);
        final List outside = new ArrayList();
        WorkingCopyJobsTest.answer("Mark Resolved", new WorkingCopyJobsTest.Edit() {
            public boolean apply(java.awt.Container dialog) {
                List buttons = new ArrayList();
                radios(dialog, buttons);
                for (int i = 0; i < buttons.size(); i++) {
                    javax.swing.JRadioButton button = (javax.swing.JRadioButton) buttons.get(i);
                    java.awt.Rectangle r = javax.swing.SwingUtilities.convertRectangle(button.getParent(), button.getBounds(), dialog);
                    if (r.height == 0 || r.y + r.height > dialog.getHeight()) {
                        outside.add(button.getText() + " " + r);
                    }
                }
                outside.add(Integer.valueOf(buttons.size()));
                ((javax.swing.AbstractButton) HistoryCompareJobsTest.find(dialog, javax.swing.AbstractButton.class, "Recurse into subdirectories")).doClick();
                ((javax.swing.AbstractButton) HistoryCompareJobsTest.find(dialog, javax.swing.AbstractButton.class, ConflictResolveStrings.takeWorkingCopy())).doClick();
                return true;
            }
        }, "OK");

        // Resolve acts on the directory's scanned status: a user sees the conflicted file listed first.
        WorkingCopyJobsTest.waitForFiles(frame);
        WorkingCopyJobsTest.perform(frame, Message.resolve);

        WorkingCopyJobsTest.waitFor(new WorkingCopyJobsTest.Check() {
            public boolean holds() throws Exception {
                return status(new File(wc, "a.txt")).getContentsStatus() == SVNStatusType.STATUS_MODIFIED;
            }
        });
        // The dialog may open after perform returns: its layout is read once it has been answered.
        assertEquals("[4]", outside.toString());
        assertEquals("mine\ntwo\nthree\n", read(new File(wc, "a.txt")));
    }

    @After
    public void closeWindows() throws Exception {
        WorkingCopyJobsTest.closeWindows();
    }

    private static void radios(java.awt.Container container, List found) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            java.awt.Component child = container.getComponent(i);
            if (child instanceof javax.swing.JRadioButton) {
                found.add(child);
            } else if (child instanceof java.awt.Container) {
                radios((java.awt.Container) child, found);
            }
        }
    }

    /** Mark replaced: a modified file is scheduled as replaced. */
    @Test
    public void markReplacedSchedulesTheFileAsReplaced() throws Exception {
        File wc = checkout();
        write(new File(wc, "a.txt"), "new\n");
        run(new ReplaceMarkCommand(Collections.singletonList(FilePath.of("a.txt"))), wc);

        assertEquals(SVNStatusType.STATUS_REPLACED, status(new File(wc, "a.txt")).getContentsStatus());
    }

    /** Fix (mark as copied): a nested working copy becomes a copy scheduled in its parent. */
    @Test
    public void fixMarksANestedWorkingCopyAsCopied() throws Exception {
        File wc = checkout();
        File nested = new File(wc, "nested");
        // Another working copy's directory, with its admin area, dropped into this one.
        final Path full = new File(checkout(), "full").toPath();
        final Path target = nested.toPath();
        Files.walk(full).forEach(new Consumer<Path>() {
            public void accept(Path path) {
                try {
                    Files.copy(path, target.resolve(full.relativize(path)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
        run(new CopyMarkingOperation(RepositoryPath.fromString("nested")), wc);

        SVNStatus copied = status(nested);
        assertEquals(SVNStatusType.STATUS_ADDED, copied.getContentsStatus());
        assertTrue(copied.isCopied());
        assertEquals(url.appendPath("full", false).toString(), copied.getCopyFromURL());
    }

    /**
     * Detect moves: the free mode leaves Detect Moves unbound, as the commit's own move
     * detection; behind the check, the pairing its action runs (the commit's SmartMove) pairs the
     * missing file with the unversioned one of the same content, and the chosen move is recorded.
     */
    @Test
    public void detectMovesPairsTheMovedFileAndRecordsTheMove() throws Exception {
        assertNull(DetectMovesAction.create(null, null, null));
        File wc = checkout();
        Files.move(new File(wc, "a.txt").toPath(), new File(wc, "full/moved.txt").toPath());
        final Set[] moves = new Set[1];
        ClientHolder clients = pool.createRepository();
        try {
            new CommittablesCollector(Collections.singletonList(RepositoryPath.ROOT), Collections.EMPTY_SET, false, new MergeExecutor() {
                public void execute(RepositoryPath root, KeyedEntrySet entries, Set found, Set paths, RevisionId base, ClientHolder holder) {
                    moves[0] = found;
                }
            }, ChoiceMode.INFINITY, false, false, false, true, false, false, false, input -> new java.io.InputStreamReader(input), null)
                    .execute(new Context(wc), clients, NullProgressMonitor.getInstance(), new OneShotFlag());
        } finally {
            clients.close();
        }
        // The moves dialog (DetectMovesTask) offers the pairs and hands on the chosen ones.
        final Set[] chosen = new Set[1];
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                DetectMovesDialog dialog = new DetectMovesDialog(ExportTest.source(shown));
                dialog.setSelection(moves[0]);
                chosen[0] = dialog.getSelection();
            }
        });
        DoublePair move = (DoublePair) chosen[0].iterator().next();
        assertEquals("[/a.txt, /full/moved.txt]", "[" + move.getFirst() + ", " + move.getSecond() + "]");
        run(new DetectMovesOperation(chosen[0]), wc);

        assertEquals(SVNStatusType.STATUS_DELETED, status(new File(wc, "a.txt")).getContentsStatus());
        assertEquals(url.appendPath("a.txt", false).toString(), status(new File(wc, "full/moved.txt")).getCopyFromURL());
    }

    /** Downgrade: the scan marks the working copy of SVNKit's format as old (Downgrade applies); DowngradeOperation writes format 8, which the next scan no longer marks. */
    @Test
    public void downgradeWritesTheOlderFormatOnce() throws Exception {
        File wc = checkout();
        assertTrue(SwitchLockJobsTest.scan(wc, shown).getNode().getDowngradeInfo().isOld());
        run(new DowngradeOperation(RepositoryPath.ROOT), wc);

        assertEquals("8", read(new File(wc, "full/.svn/entries")).split("\n")[0]);
        assertFalse(SwitchLockJobsTest.scan(wc, shown).getNode().getDowngradeInfo().isOld());
    }

    /** Remove empty directories: the empty directory is scheduled for deletion, the others stay. */
    @Test
    public void removeEmptyDirectoriesDeletesOnlyTheEmptyOne() throws Exception {
        File wc = checkout();
        run(new EmptyDirectoryRemover(RepositoryPath.ROOT, ExportTest.source(shown)), wc);

        assertEquals(SVNStatusType.STATUS_DELETED, status(new File(wc, "empty")).getContentsStatus());
        assertEquals(SVNStatusType.STATUS_NORMAL, status(new File(wc, "full")).getContentsStatus());
    }

    /** Canonicalize URLs: an URL written with the default port loses it. */
    @Test
    public void canonicalizeUrlsDropsTheDefaultPort() throws Exception {
        File wc = checkout();
        // As if checked out through the default port: every admin area's entries name it.
        String[] areas = {".svn/entries", "empty/.svn/entries", "full/.svn/entries"};
        for (int i = 0; i < areas.length; i++) {
            File entries = new File(wc, areas[i]);
            entries.setWritable(true);
            write(entries, read(entries).replace(url.toString(), "svn://localhost:3690" + url.getPath()));
        }
        run(new CanonicalizeUrlsTask(true), wc);

        for (int i = 0; i < areas.length; i++) {
            String entries = read(new File(wc, areas[i]));
            assertFalse(entries, entries.contains(":3690"));
            assertTrue(entries, entries.contains("svn://localhost" + url.getPath()));
        }
    }

    static void run(CommandHandler command, File wc) throws SVNException {
        ClientHolder clients = pool.createRepository();
        try {
            command.execute(new Context(wc), clients, observer(), new Callbacks(), NullProgressMonitor.getInstance(), new OneShotFlag());
        } finally {
            clients.close();
        }
        assertTrue(shown.toString(), shown.isEmpty());
    }

    /** Records what a command reports on its entries; its SVNKit events go nowhere. */
    static ChangeObserver observer() {
        return new ChangeObserver() {
            public void onInfo(StatusInfo info) {
            }

            public void onEntry(EntryEvent type, ChangeEntry2 entry, String text) {
                shown.add(entry + ": " + text);
            }

            public void onMessage(String message) {
            }

            public ISVNEventHandler createEventHandler(DoubleValueListener monitor, boolean forceUpdate) {
                return new ISVNEventHandler() {
                    public void handleEvent(SVNEvent event, double progress) {
                    }

                    public void checkCancelled() {
                    }
                };
            }
        };
    }

    static File checkout() throws SVNException {
        File wc = new File(home, "repair-wc" + copies++);
        ClientHolder clients = pool.createRepository();
        try {
            clients.createUpdateClient(null).doCheckout(url, wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
        } finally {
            clients.close();
        }
        return wc;
    }

    /** A working copy whose a.txt conflicts: another copy commits a change to the line it changes too. */
    static File conflicted() throws Exception {
        File theirs = checkout();
        File wc = checkout();
        write(new File(theirs, "a.txt"), "theirs" + copies + "\ntwo\nthree\n");
        write(new File(wc, "a.txt"), "mine\ntwo\nthree\n");
        ClientHolder clients = pool.createRepository();
        try {
            clients.createCommitClient(null).doCommit(new File[]{theirs}, false, "theirs", null, null, false, false, SVNDepth.INFINITY);
            clients.createUpdateClient(null).doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
        } finally {
            clients.close();
        }
        assertEquals(SVNStatusType.STATUS_CONFLICTED, status(new File(wc, "a.txt")).getContentsStatus());
        return wc;
    }

    static SVNStatus status(File file) throws SVNException {
        ClientHolder clients = pool.createRepository();
        try {
            return clients.createStatusClient(null).doStatus(file, false);
        } finally {
            clients.close();
        }
    }

    static String property(File file, String name) throws SVNException {
        ClientHolder clients = pool.createRepository();
        try {
            SVNPropertyData data = clients.createWCClient(null).doGetProperty(file, name, SVNRevision.WORKING, SVNRevision.WORKING);
            return data == null ? null : SVNPropertyValue.getPropertyAsString(data.getValue());
        } finally {
            clients.close();
        }
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }
}
