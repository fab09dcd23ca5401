package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The history and compare jobs (log, commit message, compares, change report, patch, log cache)
 * against one repository that svnserve serves, a.txt in r1 and changed in r2, and a working copy
 * open in the main window, whose services the jobs' windows take; the revision graph and Show More
 * on a second one with trunk, branches and tags over http.
 */
public class HistoryCompareJobsTest {

    private static File home;
    private static Handler3 root;
    private static File wc;
    private static List shown = new ArrayList();
    private static RepositoryPoolFactory pool;
    private static LogCache cache;
    private static ProjectContext3 application;
    private static MainFrame frame;
    /** The same repository over http, and a working copy of it: the jobs that open a session at a file's URL. */
    private static Handler3 httpRoot;
    private static File httpWc;
    /** A repository with trunk, branches and tags (see {@link #layoutRepository}) over http, and a working copy of its trunk. */
    private static Handler3 layoutRoot;
    private static File layoutWc;

    @BeforeClass
    public static void serveRepository() throws Exception {
        home = TestHome.ensure();
        License.loadLicense();
        File repository = ExportTest.createRepository(new File(home, "history-repo"), "a.txt", "one\n");
        SVNRepository local = SVNRepositoryFactory.create(SVNURL.fromFile(repository));
        ISVNEditor editor = local.getCommitEditor("second", null);
        editor.openRoot(-1);
        editor.openFile("a.txt", 1);
        editor.applyTextDelta("a.txt", null);
        String checksum = new SVNDeltaGenerator().sendDelta("a.txt", new ByteArrayInputStream("one\ntwo\n".getBytes()), editor, true);
        editor.closeFile("a.txt", checksum);
        editor.closeDir();
        editor.closeEdit();
        local.closeSession();
        File hook = new File(repository, "hooks/pre-revprop-change");
        Files.write(hook.toPath(), "#!/bin/sh\nexit 0\n".getBytes("UTF-8"));
        hook.setExecutable(true);
        root = Handler3.fromEncodedUrl(ExportTest.serve(repository).toString());
        pool = ExportTest.createPool(shown);
        wc = new File(home, "history-wc");
        pool.createRepository().createUpdateClient(null).doCheckout(root.toSvnUrl(), wc, SVNRevision.HEAD, SVNRevision.HEAD,
                SVNDepth.INFINITY, false);
        httpRoot = Handler3.fromEncodedUrl(ExportTest.serveHttp(repository).toString());
        httpWc = new File(home, "history-http-wc");
        pool.createRepository().createUpdateClient(null).doCheckout(httpRoot.toSvnUrl(), httpWc, SVNRevision.HEAD, SVNRevision.HEAD,
                SVNDepth.INFINITY, false);
        layoutRoot = Handler3.fromEncodedUrl(httpRoot.toString().replace("history-repo", layoutRepository().getName()));
        layoutWc = new File(home, "layout-wc");
        pool.createRepository().createUpdateClient(null).doCheckout(layoutRoot.toSvnUrl().appendPath("trunk", false), layoutWc, SVNRevision.HEAD,
                SVNRevision.HEAD, SVNDepth.INFINITY, false);
        application = new ProjectContext3(new HashSet(), InstallationPaths.of(home, home, home, home));
        cache = application.getEventBus2();
        // The log cache as the first log fills it.
        UpdateOperation.updateCache(root, root, cache, CacheMode.CACHE_UPDATE, pool.createRepository(), ExportTest.source(shown),
                NullProgressMonitor.getInstance(), new OneShotFlag());
        frame = ProjectWindowTest.openMainWindow(application, wc);
    }

    /** Closes the windows the job opened. */
    @After
    public void closeJobWindows() throws Exception {
        closeWindows(false);
    }

    @AfterClass
    public static void closeMainWindow() throws Exception {
        closeWindows(true);
    }

    private static void closeWindows(final boolean all) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows()) {
                    if (all || window != frame) {
                        window.dispose();
                    }
                }
            }
        });
    }

    /** Log: LogCommand as LogFileAction builds it opens the log window with the file's revisions. */
    @Test
    public void logOpensTheRevisions() throws Exception {
        JTable revisions = log(FilePath.of("a.txt"));
        Set listed = new HashSet();
        for (int row = 0; row < revisions.getRowCount(); row++) {
            listed.add(Long.valueOf(((RevisionedEntry) revisions.getValueAt(row, 0)).getLogEntry().getRevision()));
        }
        assertEquals(new HashSet(Arrays.asList(new Long[] {Long.valueOf(1), Long.valueOf(2)})), listed);
    }

    /** Log window path tree: the directory's log lists the file a revision changed among the revision's files. */
    @Test
    public void logWindowListsTheRevisionsFiles() throws Exception {
        JTable files = firstRevisionsFiles(RepositoryPath.ROOT);
        assertEquals(1, files.getRowCount());
        // Measured and rendered as the window does: the file's name, the status column hidden.
        final JTable table = files;
        final String[] name = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((ResizableTable) table).fitAllColumns();
                name[0] = ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0)).getText();
            }
        });
        assertEquals("a.txt", name[0]);
        assertEquals(2, files.getColumnCount());
    }

    /** A file's log: the file a revision changed is listed in the Files table, below its directory, as in a directory's log. */
    @Test
    public void fileLogListsTheRevisionsFiles() throws Exception {
        assertEquals(1, firstRevisionsFiles(FilePath.of("a.txt")).getRowCount());
    }

    /** Opens the entry's log, selects its first revision and gives the log window's Files table once it lists a row (or after five seconds). */
    private static JTable firstRevisionsFiles(ChangeEntry2 entry) throws Exception {
        final JTable revisions = log(entry);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                revisions.getSelectionModel().setSelectionInterval(0, 0);
            }
        });
        List tables = findAll(window(ScreenLimitedPanel.class), JTable.class);
        JTable files = (JTable) tables.get(tables.size() - 1);
        for (int i = 0; i < 50 && files.getRowCount() < 1; i++) {
            Thread.sleep(100);
        }
        return files;
    }

    /** A click on the log window's Date header sorts the revisions by date, oldest first, a second click newest first. */
    @Test
    public void logDateHeaderSortsByDate() throws Exception {
        final JTable revisions = log(RepositoryPath.ROOT);
        final List orders = new ArrayList();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int click = 0; click < 2; click++) {
                    ViewsSettingsJobsTest.clickHeader(revisions, "Date");
                    List listed = new ArrayList();
                    for (int row = 0; row < revisions.getRowCount(); row++) {
                        listed.add(Long.valueOf(((RevisionedEntry) revisions.getValueAt(row, 0)).getLogEntry().getRevision()));
                    }
                    orders.add(listed);
                }
            }
        });
        List descending = new ArrayList((List) orders.get(0));
        Collections.sort(descending, Collections.reverseOrder());
        assertEquals(descending, orders.get(1));
        Collections.reverse(descending);
        assertEquals(descending, orders.get(0));
    }

    /**
     * Revision graph (its menu entry is licence-gated): RevisionGraphTask as RevisionGraphCallback builds it opens the
     * graph of trunk/a.txt with each revision that changed it on trunk and on both branches, the tag, and b1's deletion.
     */
    @Test
    public void revisionGraphHoldsEveryRevisionOfTrunkAndBranches() throws Exception {
        AnnotateService service = AnnotateService.createFromSource(frame, frame.getSelection(), frame.getModelObject(), frame,
                MainFrame.refreshThreadOf(frame), frame.getSettingsStore(), viewContext());
        SettingsAccess settings = new SettingsAccess(true, frame.getSelection2().getWindowBounds(), FilePath.of("a.txt"));
        new RevisionGraphTask(FilePath.of("a.txt"), layoutRoot, false, CacheMode.DISABLE_CACHE, settings, ExportTest.source(shown), service)
                .execute(new Context(layoutWc), pool.createRepository(), frame.getObserver(CommandSpec.create("Revision Graph")), new Callbacks(),
                        NullProgressMonitor.getInstance(), new OneShotFlag());
        ScreenLimitedPanel graph = (ScreenLimitedPanel) window(ScreenLimitedPanel.class);
        assertTrue(graph.getTitle(), graph.getTitle().endsWith("a.txt] - Revision Graph"));
        List nodes = new ArrayList();
        nodes(((TreePanel3) findAll(graph, TreePanel3.class).get(0)).getRoot(), nodes);
        Collections.sort(nodes);
        assertEquals("[/branches/b1/a.txt@12, /branches/b1/a.txt@3, /branches/b1/a.txt@5, /branches/b2/a.txt@10, /branches/b2/a.txt@9, "
                + "/tags/t1/a.txt@6, /trunk/a.txt@1, /trunk/a.txt@11, /trunk/a.txt@2, /trunk/a.txt@4, /trunk/a.txt@7, /trunk/a.txt@8]", nodes.toString());
    }

    /** The graph's revisions below the node, each its path in the repository and its revision. */
    private static void nodes(ValueNode node, List nodes) {
        for (SortedTreeNode revision = node.getFirstChild(); revision != null; revision = revision.getNextSibling()) {
            MergeNodeInfo info = (MergeNodeInfo) revision.getUserObject();
            nodes.add(info.getRevision().pathRelativeTo(layoutRoot).getPath() + "@" + info.getSource().getRevision());
            for (Object copy : revision.getChildren()) {
                nodes((ValueNode) copy, nodes);
            }
        }
    }

    /** Show changes: CompareJob as LocalChangesView starts it opens the compare of the pristine and the changed file. */
    @Test
    public void showChangesComparesPristineAndWorkingFile() throws Exception {
        assertEquals(Arrays.asList(new String[] {"one\ntwo\n", "one\ntwo\nthree\n"}), texts(showChanges()));
    }

    /** Compare frame: Export as HTML writes the compare shown, both sides, into the file chosen. */
    @Test
    public void compareFrameExportsHtml() throws Exception {
        final Window compare = showChanges();
        File html = new File(home, "compare.html");
        final JMenuItem export = (JMenuItem) find(compare, JMenuItem.class, "Export as HTML-File...");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                export.doClick();
            }
        });
        final JFileChooser chooser = (JFileChooser) find(window(JDialog.class), JFileChooser.class, null);
        chooser.setSelectedFile(html);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                chooser.approveSelection();
            }
        });
        String text = "";
        for (int i = 0; i < 100 && !text.contains("</body>"); i++) {
            Thread.sleep(100);
            text = html.exists() ? new String(Files.readAllBytes(html.toPath()), "UTF-8") : "";
        }
        assertTrue(text, text.contains("Pristine&nbsp;Copy") && text.contains("Working&nbsp;Copy") && text.contains(">three<"));
    }

    /** Compare two local files: FileCompareAction as PairOperationHandler queues it opens the compare of both files. */
    @Test
    public void compareTwoLocalFiles() throws Exception {
        Files.write(new File(wc, "a.txt").toPath(), "one\ntwo\n".getBytes("UTF-8"));
        Files.write(new File(wc, "b.txt").toPath(), "one\nzwei\n".getBytes("UTF-8"));
        Fetcher root = frame.getWorkingCopyState().getNode();
        FileCompareAction action = new FileCompareAction(new ChangeItem(root, FilePath.of("a.txt")), new ChangeItem(root, FilePath.of("b.txt")),
                MainFrame.refreshThreadOf(frame), frame.getSettingsStore(), frame, frame, frame.getSelection().getSession(), frame.getSettings(),
                ScreenFitDialog.create(frame.getSelection().getProject()));
        frame.getRepository2().addSimpleCommand(ActionTask.create(frame, action));

        Window compare = window(ScreenFitDialog.class);
        for (int i = 0; i < 100 && texts(compare).size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList(new String[] {"one\ntwo\n", "one\nzwei\n"}), texts(compare));
    }

    /** Change report: ChangeReportCommand as RevisionTask builds it checks out both sides of the file revision 2 changed. */
    @Test
    public void changeReportOfARevision() throws Exception {
        final SessionTask2[] task = new SessionTask2[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                task[0] = new RevisionTask(new RevisionItem(root, 2), false, pool, frame.getSettingsStore(), ExportTest.source(shown),
                        RevisionLabelFormatter.INSTANCE, frame.getSelection(), frame.getFrameState()).getTask();
            }
        });
        task[0].execute(NullProgressMonitor.getInstance(), new OneShotFlag());

        Window report = window(ScreenLimitedPanel.class);
        for (int i = 0; i < 100 && !texts(report).contains("one\n"); i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList(new String[] {"one\n", "one\ntwo\n"}), texts(report));
    }

    /** Change report of a revision that moves a file: the copy and the deletion of its source are one modification. */
    @Test
    public void changeReportOfAMoveIsOneModification() throws Exception {
        File repository = ExportTest.createRepository(new File(home, "move-repo"), "a.txt", "one\n");
        SVNURL local = SVNURL.fromFile(repository);
        SVNClientManager.newInstance().getCopyClient().doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.HEAD, SVNRevision.HEAD,
                local.appendPath("a.txt", false))}, local.appendPath("b.txt", false), true, false, true, "move", null);
        final List changes = new ArrayList();
        new ChangeReportCommand(new RevisionItem(Handler3.fromEncodedUrl(ExportTest.serve(repository).toString()), 2), false, pool,
                frame.getSettingsStore().getRowConverter(), ExportTest.source(shown), new ContextSource() {
                    public void accept(ItemGroup group) {
                        for (Object item : group.getItems()) {
                            ChangeReportEntry entry = (ChangeReportEntry) ((RecompareState) item).getEntry();
                            changes.add(entry.getTarget() + " " + entry.getHandler());
                        }
                    }

                    public ActionSource getOptions() {
                        return ExportTest.source(shown);
                    }
                }).execute(NullProgressMonitor.getInstance(), new OneShotFlag());

        assertEquals("[/b.txt Modified]", changes.toString());
    }

    /** Change commit message: SetLogMessageTask sets svn:log of the revision in the repository. */
    @Test
    public void changeCommitMessage() throws Exception {
        final List written = new ArrayList();
        new SetLogMessageTask(pool, ExportTest.source(shown), new RevisionItem(root, 2), "changed message", new TimedEventHandler() {
            public void handle(long revision, DoubleValueListener monitor, CancelToken cancelToken) {
                written.add(Long.valueOf(revision));
            }
        }, cache).execute(NullProgressMonitor.getInstance(), new OneShotFlag());

        SVNRepository repository = pool.createRepository().openRepository(root, false);
        assertEquals("changed message", repository.getRevisionPropertyValue(2, "svn:log").getString());
        assertEquals("[2]", written.toString());
        List log = cachedLog();
        assertEquals(log.toString(), 3, log.size());
        assertTrue(log.toString(), log.contains("2 changed message"));
    }

    /** Create patch between URLs: the main window's action, its dialog filled in, writes the diff of the two revisions. */
    @Test
    public void patchBetweenUrls() throws Exception {
        File patch = new File(home, "urls.patch");
        // The repository's profile, as checking out or adding a project keeps it.
        RepositoryProfiles profiles = application.getSecondaryCache();
        profiles.getMutableProfiles().add(RepositoryAccessFactory.create(profiles.getSettings(), root));
        final ConfirmableAction diffUrls = MainFrame.actionFactoryOf(frame).resolveAction(Message.diffUrls);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                diffUrls.actionPerformed(null);
            }
        });
        final Window dialog = window(JDialog.class);
        final List fields = findAll(dialog, JTextComponent.class);
        final String[] values = {"/", "1", "/", "2", patch.getPath()};
        final JComboBox repositories = (JComboBox) find(dialog, JComboBox.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                repositories.setSelectedIndex(repositories.getItemCount() - 1);
                for (int i = 0; i < values.length; i++) {
                    ((JTextComponent) fields.get(i)).setText(values[i]);
                }
                ((AbstractButton) find(dialog, AbstractButton.class, "OK")).doClick();
            }
        });
        for (int i = 0; i < 100 && patch.length() == 0; i++) {
            Thread.sleep(100);
        }
        String text = new String(Files.readAllBytes(patch.toPath()), "UTF-8");
        assertTrue(text, text.contains("Index: a.txt") && text.contains("+two"));
    }

    /** Rebuild the log cache: the main window's Rebuild Log Cache, confirmed, refetches the messages changed in the repository. */
    @Test
    public void rebuildLogCache() throws Exception {
        SVNRepository local = SVNRepositoryFactory.create(SVNURL.fromFile(new File(home, "history-repo")));
        local.setRevisionPropertyValue(1, "svn:log", SVNPropertyValue.create("first"));
        local.closeSession();
        assertFalse(cachedLog().contains("1 first"));

        final ConfirmableAction rebuild = MainFrame.actionFactoryOf(frame).resolveAction(Message.rebuildLogCache);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                rebuild.actionPerformed(null);
            }
        });
        final AbstractButton ok = (AbstractButton) find(window(JDialog.class), AbstractButton.class, "OK");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ok.doClick();
            }
        });
        for (int i = 0; i < 100 && !cachedLog().contains("1 first"); i++) {
            Thread.sleep(100);
        }
        assertTrue(cachedLog().toString(), cachedLog().contains("1 first"));
    }

    /**
     * Transaction settings and additional locations (behind the licence check, as the transactions view's action
     * opens them): the settings page shows the watched URL and keeps it on OK; the view shows the URL's transactions
     * beside the project's, and switched off, takes them out again.
     */
    @Test
    public void transactionsAdditionalLocationShownUntilSwitchedOff() throws Exception {
        UpdateOperation.updateCache(httpRoot, httpRoot, cache, CacheMode.CACHE_UPDATE, pool.createRepository(), ExportTest.source(shown),
                NullProgressMonitor.getInstance(), new OneShotFlag());
        final ProjectController transactions = MainFrame.projectControllerOf(frame);
        final TransactionViewSettings settings = transactions.getProject().getSettings().getTransactionSettings();
        NamedRevisionRange watched = new NamedRevisionRange();
        watched.setRoot(httpRoot);
        settings.getAdditionalLocations().setLocations(new ArrayList(Arrays.asList(new NamedRevisionRange[] {watched})));
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ActionContext state = transactions.getChangeRegistry();
                AdditionalLocationsPage page = new AdditionalLocationsPage(state.getProvider(), frame, application.createPanel(frame), state.getOwner());
                page.start(settings, TransactionViewSettings.createSerializer());
                MessageDialogs.confirm(page, state.getOwner());
            }
        });
        final Window dialog = window(JDialog.class);
        assertEquals(1, ((JTable) find(dialog, JTable.class, null)).getRowCount());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((AbstractButton) find(dialog, AbstractButton.class, "OK")).doClick();
            }
        });
        assertEquals(httpRoot, ((NamedRevisionRange) settings.getAdditionalLocations().getLocations().get(0)).getRoot());

        final JTree view = (JTree) find(transactions.getComponent(), JTree.class, null);
        int projectOnly = switchAdditionalLocations(transactions, view, false);
        assertTrue(switchAdditionalLocations(transactions, view, true) > projectOnly);
        assertEquals(projectOnly, switchAdditionalLocations(transactions, view, false));
    }

    /** The Transactions window's View Settings (TransactionSettingsAction, licence-gated, run behind the check): the stored display settings are shown, an edit is stored on OK. */
    @Test
    public void transactionDisplaySettingsShownAndStored() throws Exception {
        final TransactionDisplaySettings stored = application.getRepositories().getDisplaySettings();
        stored.setDisplayAuthor(false);
        final ActionContext state = MainFrame.projectControllerOf(frame).getChangeRegistry();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new TransactionSettingsAction(MainFrame.projectControllerOf(frame), application.getRepositories(), state.getOwner()).actionPerformed(null);
            }
        });
        final Window dialog = window(JDialog.class);
        assertFalse(((AbstractButton) find(dialog, AbstractButton.class, "Author")).isSelected());
        assertTrue(((AbstractButton) find(dialog, AbstractButton.class, "Time")).isSelected());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((AbstractButton) find(dialog, AbstractButton.class, "Author")).doClick();
                ((AbstractButton) find(dialog, AbstractButton.class, "OK")).doClick();
            }
        });
        assertTrue(stored.isDisplayAuthor());
        assertTrue(stored.isDisplayTime());
    }

    /** The transactions view's rows once the additional locations are switched on or off. */
    private static int switchAdditionalLocations(final ProjectController transactions, final JTree view, final boolean on) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                transactions.setUpdateEnabled(on);
            }
        });
        Thread.sleep(1000);
        final int[] rows = new int[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < view.getRowCount(); i++) {
                    view.expandRow(i);
                }
                rows[0] = view.getRowCount();
            }
        });
        return rows[0];
    }

    /** Obfuscate the log cache: the Help menu's action, its files chosen, zips the cache and writes the mapping file. */
    @Test
    public void obfuscateLogCache() throws Exception {
        File zip = new File(home, "logcache.zip");
        File mapping = new File(home, "logcache.map");
        final ConfirmableAction obfuscate = MainFrame.actionFactoryOf(frame).resolveAction(Message.helpObfuscateLogCache);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                obfuscate.actionPerformed(null);
            }
        });
        final Window dialog = window(JDialog.class);
        final List fields = findAll(dialog, JTextComponent.class);
        final String[] files = {zip.getPath(), mapping.getPath()};
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                int next = 0;
                for (int i = 0; i < fields.size(); i++) {
                    if (((JTextComponent) fields.get(i)).isEditable()) {
                        ((JTextComponent) fields.get(i)).setText(files[next++]);
                    }
                }
                ((AbstractButton) find(dialog, AbstractButton.class, "OK")).doClick();
            }
        });
        window(JDialog.class); // the task's closing message
        ZipFile archive = new ZipFile(zip);
        assertTrue(archive.size() > 0);
        archive.close();
        assertTrue(mapping.length() > 0);
    }

    /** Annotate: AnnotateCommand as AnnotateAction builds it opens the annotate window with each line's revision. */
    @Test
    public void annotateShowsEachLinesRevision() throws Exception {
        final AnnotationPanel[] panel = new AnnotationPanel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                panel[0] = new AnnotationPanel(frame.getSettingsStore(), viewContext(), frame.getRepository2(), ExportTest.source(shown));
            }
        });
        AnnotateService service = AnnotateService.create(frame, frame.getSelection(), frame.getModelObject(), MainFrame.refreshThreadOf(frame),
                frame.getSettingsStore(), viewContext());
        new AnnotateCommand(FilePath.of("a.txt"), panel[0].getAnnotations(), panel[0].updateTracking(), panel[0].isPrimaryEnabled(), service,
                ExportTest.source(shown)).execute(new Context(httpWc), pool.createRepository(), frame.getObserver(CommandSpec.create("Annotate")), new Callbacks(),
                        NullProgressMonitor.getInstance(), new OneShotFlag());

        EditorContainer lines = (EditorContainer) findAll(window(ScreenLimitedPanel.class), EditorContainer.class).get(0);
        for (int i = 0; i < 100 && lines.getEditorDocument().getRoot().getChildCount() < 2; i++) {
            Thread.sleep(100);
        }
        List revisions = new ArrayList();
        for (int line = 0; line < 2; line++) {
            LogEntry entry = (LogEntry) lines.getEditorDocument().getRoot().getChild(line).getStyle();
            revisions.add(entry.getAuthor() + "@" + ((LogEntry2) entry.getRepository()).getRevisionNumber());
        }
        assertEquals("[one@1, two@2]", revisions.toString());
    }

    /** Compare with a repository revision: CompareTask as ChangeListHandler builds it from its dialog, revision 1 typed in, compares the working file with it. */
    @Test
    public void compareWithRepositoryRevision() throws Exception {
        // The repository's profile, as checking out keeps it: the dialog offers the file's URL under it.
        RepositoryProfiles profiles = application.getSecondaryCache();
        profiles.getMutableProfiles().add(RepositoryAccessFactory.create(profiles.getSettings(), httpRoot));
        final BranchViewPanel[] panel = new BranchViewPanel[1];
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                panel[0] = new BranchViewPanel(frame, application.createPanel(frame), viewContext());
                panel[0].setSelectedNode(PegRevision.of(httpRoot.child(FilePath.of("a.txt")), 2));
                MessageDialogs.showDialog(panel[0], frame.getSettings());
            }
        });
        final Window dialog = window(JDialog.class);
        final List fields = findAll(dialog, JTextComponent.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextComponent) fields.get(fields.size() - 1)).setText("1");
                ((AbstractButton) find(dialog, AbstractButton.class, "OK")).doClick();
            }
        });
        new CompareTask(FilePath.of("a.txt"), MainFrame.refreshThreadOf(frame), panel[0].isTagsSelected(), panel[0].getSelectedNode(),
                panel[0].getRevision(), frame, frame.getSettingsStore(), new UrlLabeler(frame.getStatus()), frame.getStatus())
                .execute(new Context(httpWc), pool.createRepository(), NullProgressMonitor.getInstance(), new OneShotFlag());

        Window compare = window(ScreenLimitedPanel.class);
        for (int i = 0; i < 100 && texts(compare).size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList(new String[] {"one\ntwo\n", "one\n"}), texts(compare));
    }

    /** Log window show changes: its Show Changes on the file's two revisions (DiffAction, RevisionDiffJob) compares them. */
    @Test
    public void logWindowShowsChangesBetweenRevisions() throws Exception {
        final JTable revisions = log(FilePath.of("a.txt"), httpRoot, httpWc);
        final Window log = window(ScreenLimitedPanel.class);
        final JMenuItem showChanges = (JMenuItem) find(log, JMenuItem.class, "Show Changes");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                revisions.getSelectionModel().setSelectionInterval(0, 1);
            }
        });
        for (int i = 0; i < 50 && !showChanges.isEnabled(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                showChanges.doClick();
            }
        });
        Window compare = null;
        for (int i = 0; i < 100 && (compare == null || texts(compare).size() < 2); i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                compare = window instanceof ScreenLimitedPanel && window != log && window.isVisible() ? window : compare;
            }
        }
        assertEquals(Arrays.asList(new String[] {"one\n", "one\ntwo\n"}), texts(compare));
    }

    /**
     * Show More: on the log of the last two revisions, the older one selected, Show More to revision 4 adds the
     * revisions down to it; then, from revision 4, "all revisions" adds the rest: the log lists every revision.
     */
    @Test
    public void showMoreListsEveryRevision() throws Exception {
        JTable revisions = log(FilePath.of("a.txt"), layoutRoot, layoutWc, 2);
        assertEquals("[11, 8]", revisions(revisions).toString());
        showMore(revisions, 8, FormLabel.withColon(RevisionTexts.revisionLabel()), "4");
        assertEquals("[11, 8, 7, 4]", revisions(revisions).toString());
        showMore(revisions, 4, LogOptionTexts.getCreationOptionLabel(), null);
        assertEquals("[11, 8, 7, 4, 2, 1]", revisions(revisions).toString());
    }

    /** Log through the log cache: a branch file's log goes on past the branch's copy into trunk's revisions, unless it stops on copy. */
    @Test
    public void cachedLogFollowsTheBranchCopy() throws Exception {
        LogCache3 logCache = UpdateOperation.updateCache(layoutRoot, layoutRoot, cache, CacheMode.CACHE_UPDATE, pool.createRepository(),
                ExportTest.source(shown), NullProgressMonitor.getInstance(), new OneShotFlag());
        SVNURL file = layoutRoot.toSvnUrl().appendPath("branches/b2/a.txt", false);
        assertEquals("[10 branches/b2, 9 +branches/b2, 8 trunk, 7 trunk, 4 trunk, 2 trunk, 1 layout]", cachedLog(logCache, file, false).toString());
        assertEquals("[10 branches/b2, 9 +branches/b2]", cachedLog(logCache, file, true).toString());
    }

    /** Selects the revision's row, runs Show More with the range option (and the revision typed in), and waits for the fetched entries. */
    private static void showMore(JTable revisions, long revision, final String option, final String to) throws Exception {
        int row = 0;
        while (((RevisionedEntry) revisions.getValueAt(row, 0)).getLogEntry().getRevision() != revision) {
            row++;
        }
        final JMenuItem showMore = (JMenuItem) find(window(ScreenLimitedPanel.class), JMenuItem.class, LogStrings.showMoreLabel());
        select(revisions, row, showMore, true);
        Object selected = revisions.getValueAt(row, 0);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showMore.doClick();
            }
        });
        final Window dialog = window(JDialog.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((AbstractButton) find(dialog, AbstractButton.class, option)).doClick();
                List fields = findAll(dialog, JTextComponent.class);
                if (to != null) {
                    ((JTextComponent) fields.get(fields.size() - 1)).setText(to);
                }
                ((AbstractButton) find(dialog, AbstractButton.class, "OK")).doClick();
            }
        });
        // The fetched entries replace the selected one.
        for (int i = 0; i < 100 && Arrays.asList(rows(revisions)).contains(selected); i++) {
            Thread.sleep(100);
        }
    }

    /** Rollback revision: the log window's entry is enabled with one revision selected, and not with none. */
    @Test
    public void rollbackEnabledWithOneRevisionOnly() throws Exception {
        JTable revisions = log(FilePath.of("a.txt"));
        JMenuItem rollback = (JMenuItem) find(window(ScreenLimitedPanel.class), JMenuItem.class, LogStrings.rollbackRevisionLabel());
        select(revisions, 0, rollback, true);
        select(revisions, -1, rollback, false);
    }

    /** Selects the table's row (none: -1) and waits up to five seconds for the item to be enabled or disabled as asked. */
    private static void select(final JTable table, final int row, JMenuItem item, boolean enabled) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (row < 0) {
                    table.clearSelection();
                } else {
                    table.getSelectionModel().setSelectionInterval(row, row);
                }
            }
        });
        for (int i = 0; i < 50 && item.isEnabled() != enabled; i++) {
            Thread.sleep(100);
        }
        assertEquals(item.getText(), enabled, item.isEnabled());
    }

    /** The revisions the log window's table lists, newest first. */
    private static List revisions(JTable table) {
        List listed = new ArrayList();
        for (Object row : rows(table)) {
            listed.add(Long.valueOf(((RevisionedEntry) row).getLogEntry().getRevision()));
        }
        Collections.sort(listed, Collections.reverseOrder());
        return listed;
    }

    private static Object[] rows(JTable table) {
        Object[] rows = new Object[table.getRowCount()];
        for (int row = 0; row < rows.length; row++) {
            rows[row] = table.getValueAt(row, 0);
        }
        return rows;
    }

    /**
     * A repository with trunk, branches and tags: trunk/a.txt added in r1 and changed in r2, r4, r7, r8 and r11; branch b1
     * copied from trunk in r3, changed in r5 and deleted in r12; tag t1 in r6; branch b2 copied in r9 and changed in r10.
     */
    private static File layoutRepository() throws Exception {
        File repository = new File(home, "layout-repo");
        SVNURL url = SVNRepositoryFactory.createLocalRepository(repository, true, false);
        File files = new File(home, "layout-import");
        new File(files, "trunk").mkdirs();
        new File(files, "branches").mkdir();
        new File(files, "tags").mkdir();
        Files.write(new File(files, "trunk/a.txt").toPath(), "r1\n".getBytes("UTF-8"));
        SVNClientManager svn = SVNClientManager.newInstance();
        svn.getCommitClient().doImport(files, url, "layout", null, false, false, SVNDepth.INFINITY);
        SVNURL trunk = url.appendPath("trunk", false);
        String[] steps = {"trunk", "+branches/b1", "trunk", "branches/b1", "+tags/t1", "trunk", "trunk", "+branches/b2", "branches/b2",
                "trunk", "-branches/b1"};
        for (int i = 0; i < steps.length; i++) {
            SVNURL target = url.appendPath(steps[i].replaceFirst("^[+-]", ""), false);
            if (steps[i].startsWith("+")) {
                svn.getCopyClient().doCopy(new SVNCopySource[] {new SVNCopySource(SVNRevision.HEAD, SVNRevision.HEAD, trunk)}, target, false,
                        false, true, steps[i], null);
            } else if (steps[i].startsWith("-")) {
                svn.getCommitClient().doDelete(new SVNURL[] {target}, steps[i]);
            } else {
                File wc = new File(home, "layout-" + target.getPath().replace('/', '-'));
                svn.getUpdateClient().doCheckout(target, wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
                Files.write(new File(wc, "a.txt").toPath(), ("r" + (i + 2) + "\n").getBytes("UTF-8"), java.nio.file.StandardOpenOption.APPEND);
                svn.getCommitClient().doCommit(new File[] {wc}, false, steps[i], null, null, false, false, SVNDepth.INFINITY);
            }
        }
        return repository;
    }

    /** Runs the log of the entry as LogFileAction does and returns the log window's revision table once it lists both. */
    private static JTable log(ChangeEntry2 entry) throws Exception {
        return log(entry, root, wc);
    }

    private static JTable log(ChangeEntry2 entry, Handler3 root, File wc) throws Exception {
        return log(entry, root, wc, 0);
    }

    /** The same; a count above 0 limits the log to that many revisions, as the log dialog's revision count does. */
    private static JTable log(ChangeEntry2 entry, Handler3 root, File wc, int count) throws Exception {
        final LogOptionsPanel[] options = new LogOptionsPanel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                options[0] = new LogOptionsPanel(frame.getSettingsStore(), viewContext(), frame.getRepository2(), true, frame.getSettings());
            }
        });
        options[0].setSource(root);
        WorkingCopyOptions result = options[0].buildResult();
        if (count > 0) {
            result = new WorkingCopyOptions(new ConstantProvider(0L, count), result.isRecursive(), result.isQuiet(), result.getEventHandler(),
                    result.isForce());
        }
        AnnotateService service = AnnotateService.createFromSource(frame, frame.getSelection(), frame.getModelObject(), frame,
                MainFrame.refreshThreadOf(frame), frame.getSettingsStore(), viewContext());
        new LogCommand(entry, result, new BackgroundComparator(result, entry instanceof FilePath, entry), ExportTest.source(shown), service)
                .execute(new Context(wc), pool.createRepository(), frame.getObserver(CommandSpec.create("Log")), new Callbacks(),
                        NullProgressMonitor.getInstance(), new OneShotFlag());

        JTable revisions = (JTable) find(window(ScreenLimitedPanel.class), JTable.class, null);
        for (int i = 0; i < 100 && revisions.getRowCount() < 2; i++) {
            Thread.sleep(100);
        }
        return revisions;
    }

    /** Changes a.txt in the working copy and opens its compare as the main window's Show Changes does. */
    private static Window showChanges() throws Exception {
        Files.write(new File(wc, "a.txt").toPath(), "one\ntwo\nthree\n".getBytes("UTF-8"));
        CompareJob.startCompare(Arrays.asList(new Object[] {FilePath.of("a.txt")}), MainFrame.refreshThreadOf(frame), frame.getSettingsStore(),
                null, frame.getRepository2(), frame, frame, frame.getSettings(), frame.getSelection().getSession(), frame.getFrameState());
        Window compare = window(ScreenLimitedPanel.class);
        for (int i = 0; i < 100 && texts(compare).size() < 2; i++) {
            Thread.sleep(100);
        }
        return compare;
    }

    /** The texts of the window's editors. */
    private static List texts(Component component) {
        List texts = new ArrayList();
        if (component instanceof EditorContainer) {
            texts.add(((EditorContainer) component).getText());
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                texts.addAll(texts(child));
            }
        }
        return texts;
    }

    /** The revisions and messages the log cache holds. */
    private static List cachedLog() throws Exception {
        return cachedLog(cache.findEntry(root, root, null, null, false, false, false), root.toSvnUrl(), false);
    }

    /** The revisions and messages of the URL's log that the log cache gives, as the log job asks it. */
    private static List cachedLog(LogCache3 logCache, SVNURL url, boolean stopOnCopy) throws Exception {
        final List log = new ArrayList();
        logCache.doLog2(url, null, SVNRevision.HEAD, SVNRevision.HEAD,
                SVNRevision.create(0), stopOnCopy, true, 0, false, new ISVNLogEntryHandler() {
                    public void handleLogEntry(SVNLogEntry entry) {
                        log.add(entry.getRevision() + " " + entry.getMessage());
                    }
                }, false, false, pool.createRepository(), NullProgressMonitor.getInstance(), new OneShotFlag());
        return log;
    }

    private static ViewContext2 viewContext() {
        return application.createNode(frame, frame, frame);
    }

    /** The visible window of the class that the job opened (waits for it up to ten seconds). */
    static Window window(Class type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isVisible()) {
                    return window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + type.getName() + "; dialogs: " + shown);
    }

    static List findAll(Component component, Class type) {
        List found = new ArrayList();
        if (type.isInstance(component)) {
            found.add(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                found.addAll(findAll(child, type));
            }
        }
        return found;
    }

    /** The first component of the type (a button or menu item: with the text, "null" for none) in the component, menus included. */
    static Component find(Component component, Class type, String text) {
        if (type.isInstance(component) && (text == null || text.equals(String.valueOf(((AbstractButton) component).getText())))) {
            return component;
        }
        if (component instanceof Container) {
            Component[] children = component instanceof JMenu ? ((JMenu) component).getMenuComponents()
                    : ((Container) component).getComponents();
            for (Component child : children) {
                Component found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
