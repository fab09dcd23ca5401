package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminAreaFactory;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/** The views, windows, settings pages and tools. */
public class ViewsSettingsJobsTest {
    private static File home;
    private static Handler3 root;
    private static File wc;
    private static ProjectContext3 context;
    private static MainFrame frame;

    @BeforeClass
    public static void application() throws Exception {
        home = TestHome.ensure();
        License.loadLicense();
        root = Handler3.fromEncodedUrl(ExportTest.serve(ExportTest.createRepository(new File(home, "views-repo"), "a.txt", "one\n")).toString());
        wc = new File(home, "views-wc");
        ExportTest.createPool(new ArrayList()).createRepository().createUpdateClient(null).doCheckout(root.toSvnUrl(), wc,
                SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
        // The main window on the working copy, as the start opens it.
        context = new ProjectContext3(new HashSet(), InstallationPaths.of(home, home, home, home));
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                frame = MainFrame.create(context);
                frame.apply(Monitor.create(wc, context.getStatusContext()), null);
            }
        });
        // The user picks the working copy's folder in the directory tree: the file table lists its files.
        final JTree directories = (JTree) find(frame.getContentPane(), JTree.class, null);
        for (int i = 0; i < 100 && directories.getRowCount() < 2; i++) {
            Thread.sleep(100);
        }
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                directories.setSelectionRow(1);
            }
        });
        fileTable = (JTable) find(frame.getContentPane(), JTable.class, null);
        for (int i = 0; i < 100 && fileTable.getRowCount() == 0; i++) {
            Thread.sleep(100);
        }
    }

    private static JTable fileTable;

    @AfterClass
    public static void closeMainWindow() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    /** Runs the main window's action bound under the id, as its menu item does. */
    private static void run(final ActionId id) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                ConfirmableAction action = frame.getToolbarController().resolveAction(id);
                assertTrue(id + " enabled", action.isEnabled());
                action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
            }
        });
    }

    /** The unchanged-files filter takes the unchanged file off the file table. */
    @Test
    public void unchangedFilesFilterHidesUnchangedFiles() throws Exception {
        assertEquals(1, fileTable.getRowCount());
        run(Message.viewUnchanged);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertFalse(MainFrame.projectOf(frame).getFileFilter().isUnchangedFiles());
        assertEquals(0, fileTable.getRowCount());
        run(Message.viewUnchanged);
    }

    /** Files from Subdirectories: a file of a subdirectory is listed with that directory as its relative directory. */
    @Test
    public void recursiveViewNamesTheFilesDirectory() throws Exception {
        File sub = new File(wc, "sub");
        sub.mkdir();
        Files.write(new File(sub, "b.txt").toPath(), "b\n".getBytes("UTF-8"));
        ClientHolder clients = ExportTest.createPool(new ArrayList()).createRepository();
        clients.createWCClient(null).doAdd(sub, false, false, false, SVNDepth.INFINITY, false, false);
        // Files from Subdirectories is on at the start.
        for (int i = 0; i < 100 && !frame.getToolbarController().resolveAction(Message.refresh).isEnabled(); i++) {
            Thread.sleep(100);
        }
        run(Message.refresh);
        final String[] cell = new String[1];
        for (int i = 0; i < 100 && !"sub".equals(cell[0]); i++) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    for (int row = 0; row < fileTable.getRowCount(); row++) {
                        if ("b.txt".equals(text(row, "Name"))) {
                            cell[0] = String.valueOf(text(row, "Relative Directory"));
                        }
                    }
                }
            });
        }
        clients.createWCClient(null).doRevert(new File[] {sub}, SVNDepth.INFINITY, null);
        new File(sub, "b.txt").delete();
        sub.delete();
        run(Message.refresh);
        assertEquals("sub", cell[0]);
    }

    /** A second click on a file-table column's header sorts by that column the other way (Name, Revision, and the
     * dates of a.txt and b.txt, committed after a.txt but with the older file time: newest first, then oldest). Props
     * Updated is the property time that only a working copy of format 4 keeps (SVNKit's commits upgrade it to format 10,
     * which records none): b.txt's is the newer. */
    @Test
    public void secondHeaderClickReversesTheSort() throws Exception {
        File a = new File(wc, "a.txt");
        File b = new File(wc, "b.txt");
        Files.write(b.toPath(), "b\n".getBytes("UTF-8"));
        b.setLastModified(a.lastModified() - 60000);
        ClientHolder clients = ExportTest.createPool(new ArrayList()).createRepository();
        SVNAdminAreaFactory.setUpgradeEnabled(false);
        try {
            clients.createWCClient(null).doSetWCFormat(wc, 4);
            clients.createWCClient(null).doSetProperty(a, "p", SVNPropertyValue.create("a"), false, SVNDepth.EMPTY, null, null);
            clients.createCommitClient(null).doCommit(new File[] {a}, false, "a", null, null, false, false, SVNDepth.EMPTY);
            clients.createWCClient(null).doAdd(b, false, false, false, SVNDepth.EMPTY, false, false);
            clients.createWCClient(null).doSetProperty(b, "p", SVNPropertyValue.create("b"), false, SVNDepth.EMPTY, null, null);
            Thread.sleep(1100);
            clients.createCommitClient(null).doCommit(new File[] {b}, false, "b", null, null, false, false, SVNDepth.EMPTY);
        } finally {
            SVNAdminAreaFactory.setUpgradeEnabled(true);
        }
        refresh();
        WorkingCopyJobsTest.waitFor(new WorkingCopyJobsTest.Check() {
            public boolean holds() {
                return fileTable.getRowCount() == 2 && (text(0, "Revision") + text(1, "Revision")).contains("3");
            }
        });
        final List orders = new ArrayList();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                for (String column : new String[] {"Name", "Name", "Revision", "Revision", "Last Changed", "Last Changed", "Text Updated", "Text Updated",
                        "Props Updated", "Props Updated"}) {
                    clickHeader(fileTable, column);
                    orders.add(text(0, "Name") + "," + text(1, "Name"));
                }
            }
        });
        clients.createWCClient(null).doDelete(b, false, false);
        clients.createCommitClient(null).doCommit(new File[] {b}, false, "no b", null, null, false, false, SVNDepth.EMPTY);
        refresh();
        assertEquals("[a.txt,b.txt, b.txt,a.txt, a.txt,b.txt, b.txt,a.txt, b.txt,a.txt, a.txt,b.txt, a.txt,b.txt, b.txt,a.txt, b.txt,a.txt, a.txt,b.txt]",
                orders.toString());
    }

    /** A click on the column's header, as the mouse gives it (on the event thread). */
    static void clickHeader(JTable table, String column) {
        Rectangle header = table.getTableHeader().getHeaderRect(table.getColumnModel().getColumnIndex(column));
        table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0,
                (int) header.getCenterX(), (int) header.getCenterY(), 1, false, MouseEvent.BUTTON1));
    }

    /** View > Refresh, once the scan before it has ended. */
    private static void refresh() throws Exception {
        for (int i = 0; i < 100 && !frame.getToolbarController().resolveAction(Message.refresh).isEnabled(); i++) {
            Thread.sleep(100);
        }
        run(Message.refresh);
    }

    private static String text(int row, String column) {
        int index = fileTable.getColumnModel().getColumnIndex(column);
        return ((JLabel) fileTable.prepareRenderer(fileTable.getCellRenderer(row, index), row, index)).getText();
    }

    /** New Project Window opens a second main window. */
    @Test
    public void newProjectWindowOpensAMainWindow() throws Exception {
        assertEquals(1, mainWindows().size());
        run(Message.windowNew);
        final List windows = mainWindows();
        assertEquals(2, windows.size());
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                windows.remove(frame);
                ((Window) windows.get(0)).dispose();
            }
        });
    }

    private static List mainWindows() {
        List windows = new ArrayList();
        Window[] all = Window.getWindows();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof MainFrame && all[i].isShowing()) {
                windows.add(all[i]);
            }
        }
        return windows;
    }

    /** Open hands the selected file to the external editor set for its file pattern. */
    @Test
    public void openRunsTheEditorOfTheFilePattern() throws Exception {
        File opened = new File(home, "opened.txt");
        File editor = new File(home, "editor.sh");
        Files.write(editor.toPath(), ("#!/bin/sh\necho \"$1\" > " + opened + "\n").getBytes("UTF-8"));
        editor.setExecutable(true);
        FilePatternSettings text = new FilePatternSettings();
        text.setFilePattern("*.txt");
        text.getStarterFilter().setCommand(editor.getPath());
        context.getTreeModel().getAction().getOpen().getEditorList().getHandlers().add(text);
        clickFile();
        run(Message.open);
        for (int i = 0; i < 100 && opened.length() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(new File(wc, "a.txt").getAbsolutePath() + "\n", new String(Files.readAllBytes(opened.toPath()), "UTF-8"));
    }

    /** The user clicks the file in the file table (selecting it and focusing the table). */
    private static void clickFile() throws Exception {
        java.awt.Rectangle cell = fileTable.getCellRect(0, 0, true);
        java.awt.Point at = fileTable.getLocationOnScreen();
        java.awt.Robot robot = new java.awt.Robot();
        robot.mouseMove(at.x + cell.x + 5, at.y + cell.y + cell.height / 2);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }

    /** Copy URL (behind the licence check, on the main window's files as it binds it): the selected file's URL is copied. */
    @Test
    public void copyUrlCopiesTheFileUrl() throws Exception {
        Constructor behindTheCheck = RepositoryInfoColumn.class.getDeclaredConstructor(new Class[] {ViewContext.class});
        behindTheCheck.setAccessible(true);
        final ConfirmableAction copyUrl = (ConfirmableAction) behindTheCheck.newInstance(new Object[] {frame.getDocumentController()});
        clickFile();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                assertTrue(copyUrl.isEnabled());
                copyUrl.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
            }
        });
        assertEquals(root.getUrl() + "/a.txt", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    /**
     * The project settings dialog, resizable in free mode, stores the chosen EOL style in
     * the project's settings, and the projects file it saves gives it back at the next start.
     */
    @Test
    public void projectSettingsStoreTheEolStyle() throws Exception {
        // As the check-out or Open Project adds the opened project.
        context.getWorkspace().addProject(MainFrame.projectOf(frame));
        WorkingCopySettings settings = MainFrame.projectOf(frame).getSettings().getActionSettings().getWorkingCopySettings();
        assertFalse(LineEnding.LF.equals(settings.getEolStyle()));
        final boolean[] resizable = new boolean[1];
        answerNextDialog(new Edit() {
            public void apply(Container dialog) {
                resizable[0] = ((JDialog) SwingUtilities.getWindowAncestor(dialog)).isResizable();
                ((AbstractButton) find(dialog, AbstractButton.class, "Unix (LF)")).doClick();
            }
        });
        run(Message.projectSettings);
        assertTrue("resizable", resizable[0]);
        assertEquals(LineEnding.LF, settings.getEolStyle());
        Monitor restarted = (Monitor) Workspace2.create(new HashSet(), context.getPathResolver(), context.getAppSettings()).getProjects().get(0);
        assertEquals(wc, restarted.getRoot());
        assertEquals(LineEnding.LF, restarted.getSettings().getActionSettings().getWorkingCopySettings().getEolStyle());
    }

    /** The commit dialog's locks page (licence-gated, built here as the licensed commit dialog builds it) opens on the project's lock choice. */
    @Test
    public void commitLocksPageOpensOnTheProjectsLockChoice() throws Exception {
        final SettingsHolder2 project = MainFrame.projectOf(frame).getSettings();
        final List chosen = new ArrayList();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (boolean keep : new boolean[] {true, false}) {
                    project.getActionSettings().getWorkingCopySettings().setKeepLocksOnCommit(keep);
                    UnlockAfterCommitPanel page = new UnlockAfterCommitPanel(new ServiceLocator2(project, null, null, null, null, null, null, null));
                    page.loadSettings(null);
                    chosen.add(Boolean.valueOf(((AbstractButton) find((Container) page.getComponent(), AbstractButton.class, "Keep locks for committed files")).isSelected()));
                }
            }
        });
        assertEquals("[true, false]", chosen.toString());
    }

    /** Escape on the commit wizard's files page cancels it: the changed file stays uncommitted. */
    @Test
    public void escapeInTheCommitWizardCommitsNothing() throws Exception {
        final File file = new File(wc, "a.txt");
        Files.write(file.toPath(), "escaped\n".getBytes("UTF-8"));
        run(Message.refresh);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                fileTable.setRowSelectionInterval(0, 0);
            }
        });
        ClientHolder clients = ExportTest.createPool(new ArrayList()).createRepository();
        for (int i = 0; i < 100 && !frame.getToolbarController().resolveAction(Message.commit).isEnabled(); i++) {
            Thread.sleep(100);
        }
        // On the files page, once it lists the file, the user types a message and presses Escape.
        final Timer timer = new Timer(200, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (final Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        JTable files = (JTable) find((Container) window, JTable.class, null);
                        if (files == null || !files.isShowing()) {
                            ((AbstractButton) find((Container) window, AbstractButton.class, "Next")).doClick();
                        } else if (files.getRowCount() > 0) {
                            timer.stop();
                            ((JEditorPane) find((Container) window, JEditorPane.class, null)).setText("escaped");
                            pressEscape((Container) window);
                        }
                        return;
                    }
                }
            }
        });
        timer.start();
        run(Message.commit);
        Thread.sleep(1500);
        assertEquals(SVNStatusType.STATUS_MODIFIED, clients.createStatusClient(null).doStatus(file, false).getContentsStatus());
        clients.createWCClient(null).doRevert(new File[] {file}, SVNDepth.EMPTY, null);
        run(Message.refresh);
    }

    /** Open Project: the dialog lets the user open the projects that no window shows, not the current one. */
    @Test
    public void openProjectOffersTheProjectsNotOpen() throws Exception {
        File other = new File(home, "other-project");
        other.mkdir();
        context.getWorkspace().addProject(MainFrame.projectOf(frame));
        context.getWorkspace().addProject(Monitor.create(other, context.getStatusContext()));
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                context.getWorkspace().refresh();
            }
        });
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                frame.getToolbarController().resolveAction(Message.openProject).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
            }
        });
        final Container dialog = (Container) HistoryCompareJobsTest.window(JDialog.class);
        final JTree projects = (JTree) find(dialog, JTree.class, null);
        final List offered = new ArrayList();
        for (int i = 0; i < 2; i++) {
            final int row = i;
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    projects.setSelectionRow(row);
                }
            });
            // After the selection's refresh of the Open button.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    if (find(dialog, AbstractButton.class, "Open").isEnabled()) {
                        offered.add(projects.getPathForRow(row).getLastPathComponent().toString());
                    }
                }
            });
        }
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                pressEscape(dialog);
            }
        });
        assertEquals(1, offered.size());
        assertTrue(offered.toString(), offered.get(0).toString().contains("other-project"));
    }

    /** The Escape key as the dialog binds it. */
    private static void pressEscape(Container root) {
        for (Object child : HistoryCompareJobsTest.findAll(root, JComponent.class)) {
            ActionListener escape = ((JComponent) child).getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
            if (escape != null) {
                escape.actionPerformed(new ActionEvent(child, ActionEvent.ACTION_PERFORMED, null));
                return;
            }
        }
    }

    /** Answers the next dialog the program shows: once it is up, edit runs on it, then its OK (or default) button is pressed. */
    static void answerNextDialog(final Edit edit) {
        answerNextDialog(edit, "OK");
    }

    static void answerNextDialog(final Edit edit, final String button) {
        final Timer timer = new Timer(200, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    if (windows[i] instanceof JDialog && windows[i].isShowing()) {
                        timer.stop();
                        final JDialog shown = (JDialog) windows[i];
                        final Container dialog = shown.getContentPane();
                        try {
                            edit.apply(dialog);
                        } finally {
                            // After the edit's own posted steps and the refreshes they scheduled;
                            // a dialog that OK does not close is closed, so a fault fails the test.
                            EventQueue.invokeLater(new Runnable() {
                                public void run() {
                                    AbstractButton answer = (AbstractButton) find(dialog, AbstractButton.class, button);
                                    answer = answer != null ? answer : shown.getRootPane().getDefaultButton();
                                    if (answer != null) {
                                        answer.doClick();
                                    }
                                    shown.dispose();
                                }
                            });
                        }
                        return;
                    }
                }
            }
        });
        timer.start();
    }

    interface Edit {
        void apply(Container dialog);
    }

    static Component find(Container root, Class type, String text) {
        for (int i = 0; i < root.getComponentCount(); i++) {
            Component child = root.getComponent(i);
            if (type.isInstance(child) && (text == null || (child instanceof AbstractButton && String.valueOf(((AbstractButton) child).getText()).startsWith(text)))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void openPreferences(Edit edit) throws Exception {
        answerNextDialog(edit);
        run(Message.preferences);
    }

    /** The preferences dialog stores an edited page (the update check) in settings.xml. */
    @Test
    public void preferencesStoreTheEditedUpdateCheck() throws Exception {
        assertTrue(context.getTreeModel().getUpdateCheck().isEnabled());
        openPreferences(new Edit() {
            public void apply(Container dialog) {
                ((AbstractButton) find(dialog, AbstractButton.class, "Automatically check")).doClick();
            }
        });
        assertFalse(context.getTreeModel().getUpdateCheck().isEnabled());
        assertFalse(AppSettings.load(new HashSet()).getUpdateCheck().isEnabled());
    }

    /** The preferences' OK keeps the compare colours (Editor > Colors) as they were read. */
    @Test
    public void preferencesKeepTheChangeColours() throws Exception {
        ConflictColorSettings colors = context.getTreeModel().getGlobalTextComponentSettings().getColorSettings();
        String before = "" + colors.getModifiedBackground() + colors.getAddedBackground() + colors.getRemovedBackground() + colors.getConflictBackground();
        openPreferences(new Edit() {
            public void apply(Container dialog) {
            }
        });
        colors = AppSettings.load(new HashSet()).getGlobalTextComponentSettings().getColorSettings();
        assertEquals(before, "" + colors.getModifiedBackground() + colors.getAddedBackground() + colors.getRemovedBackground() + colors.getConflictBackground());
    }

    /**
     * Edit > Customize: its action opens the preferences, whose pages hold the context
     * menus; that page's menu selector lies beside its menu editor, not over it.
     */
    @Test
    public void customizeOpensThePreferences() throws Exception {
        final String[] title = new String[1];
        final Rectangle[] bounds = new Rectangle[2];
        answerNextDialog(new Edit() {
            public void apply(Container dialog) {
                title[0] = ((JDialog) SwingUtilities.getWindowAncestor(dialog)).getTitle();
                JTree pages = (JTree) find(dialog, JTree.class, null);
                Container page = null;
                for (int row = 0; row < pages.getRowCount(); row++) {
                    Object node = pages.getPathForRow(row).getLastPathComponent();
                    if ("Context Menus".equals(String.valueOf(node))) {
                        pages.setSelectionRow(row);
                        page = NamedComponentItem.getComponentOf((NamedComponentItem) node);
                    }
                }
                SwingUtilities.getWindowAncestor(dialog).validate();
                Component menus = find(page, JComboBox.class, null);
                Component items = find(page, JTable.class, null);
                bounds[0] = SwingUtilities.convertRectangle(menus.getParent(), menus.getBounds(), dialog);
                bounds[1] = SwingUtilities.convertRectangle(items.getParent(), items.getParent().getBounds(), dialog);
            }
        });
        run(Message.customize);
        assertEquals(PreferenceLabels.getPreferencesTitle(), title[0]);
        assertTrue(bounds[0] + " " + bounds[1], bounds[0].getMaxX() <= bounds[1].getX());
    }

    /** The default file table menu (fresh settings): no entry twice, the lock actions' Refresh in their submenu. */
    @Test
    public void defaultFileTablePopupListsNoActionTwice() throws Exception {
        final List texts = new ArrayList();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                ResizableTable table = (ResizableTable) fileTable;
                Component[] items = table.getPopupProvider().createContextMenu(table).getComponents();
                for (int i = 0; i < items.length; i++) {
                    if (items[i] instanceof AbstractButton) {
                        texts.add(((AbstractButton) items[i]).getText());
                    }
                }
            }
        });
        assertTrue(texts.toString(), texts.contains("Refresh"));
        assertEquals(texts.toString(), new HashSet(texts).size(), texts.size());
    }

    /** A key stroke cleared on the accelerators page is gone from accelerators.xml and from the main window's action. */
    @Test
    public void clearedKeyStrokeIsSavedInAccelerators() throws Exception {
        final KeyStroke exit = KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.ALT_MASK);
        assertEquals(exit, context.getSelectionModel().getMainFrameAccelerators().getKeyStroke(Message.exit));
        openPreferences(new Edit() {
            public void apply(Container dialog) {
                JTable table = (JTable) find(dialog, JTable.class, null);
                for (int row = 0; row < table.getRowCount(); row++) {
                    if (((ReferenceItem) table.getValueAt(row, 0)).getTarget() == Message.exit) {
                        table.setRowSelectionInterval(row, row);
                    }
                }
                final AbstractButton clear = (AbstractButton) find(dialog, AbstractButton.class, "Clear");
                // Clear is enabled by the selection's refresh, which runs after this step.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        clear.doClick();
                    }
                });
            }
        });
        assertNull(SessionFactory2.load(new HashSet()).getMainFrameAccelerators().getKeyStroke(Message.exit));
        assertNull(frame.getToolbarController().resolveAction(Message.exit).getAcceleratorKey());
    }

    /** Help > About opens the about dialog, its version line drawn inside the image, closed by its one button, Close. */
    @Test
    public void aboutOpensAndCloses() throws Exception {
        final List titles = new ArrayList();
        answerNextDialog(new Edit() {
            public void apply(Container dialog) {
                titles.add(((JDialog) SwingUtilities.getWindowAncestor(dialog)).getTitle());
                titles.add(String.valueOf(find(dialog, AbstractButton.class, "Close") != null));
                // The text is drawn on the blank splash (its bottom-left pixel): the version line, its first, is the 13 px line 306 px above the bottom.
                BufferedImage image = (BufferedImage) ((ImageIcon) ((JLabel) find(dialog, CenteredIconLabel.class, null)).getIcon()).getImage();
                int drawn = 0;
                for (int y = Math.max(0, image.getHeight() - 306); y < image.getHeight() - 293; y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        drawn += image.getRGB(x, y) != image.getRGB(0, image.getHeight() - 1) ? 1 : 0;
                    }
                }
                titles.add(String.valueOf(drawn > 0));
            }
        }, "Close");
        run(Message.helpAbout);
        assertEquals("[About TalvaTra, true, true]", titles.toString());
    }

    /** Help Topics opens the help window on its contents, and its search names the pages it finds. */
    @Test
    public void helpShowsItsContentsAndSearchNamesThePagesFound() throws Exception {
        final List shown = new ArrayList();
        final List found = new ArrayList();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // As the main window binds it (ActionFactory6).
                new HelpAction(ExportTest.source(shown), context.getTreeModel().getHelpConfiguration()).run();
                Window help = null;
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    if (windows[i] instanceof Frame && windows[i].isShowing() && "TalvaTra Help".equals(((Frame) windows[i]).getTitle())) {
                        help = windows[i];
                    }
                }
                assertEquals(2, ((JTree) find(help, JTree.class, null)).getRowCount());
                JTextField search = (JTextField) find(help, JTextField.class, null);
                search.setText("scrolls");
                KeyEvent enter = new KeyEvent(search, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
                for (KeyListener listener : search.getKeyListeners()) {
                    listener.keyPressed(enter);
                }
                JList results = (JList) find(help, JList.class, null);
                for (int row = 0; row < results.getModel().getSize(); row++) {
                    found.add(((JLabel) results.getCellRenderer().getListCellRendererComponent(results,
                            results.getModel().getElementAt(row), row, false, false)).getText());
                }
                help.dispose();
            }
        });
        assertTrue(shown.toString(), shown.isEmpty());
        assertEquals("[Licence Agreement]", found.toString());
    }

    /** Preferences > OK on unset date formats keeps dates shown as they were, at the next start too. */
    @Test
    public void preferencesKeepDatesShownAfterARestart() throws Exception {
        context.getTreeModel().getDateFormat().setDatePattern(null);
        context.getTreeModel().getDateFormat().setTimePattern(null);
        String before = context.getTreeModel().getDateFormat().getDateTimeFormat().format(new Date(0));
        openPreferences(new Edit() {
            public void apply(Container dialog) {
            }
        });
        String shown = AppSettings.load(new HashSet()).getDateFormat().getDateTimeFormat().format(new Date(0));
        assertTrue("[" + shown + "]", shown.matches(".*\\d.*"));
        assertEquals(before, shown);
    }
}
