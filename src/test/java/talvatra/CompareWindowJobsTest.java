package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The compare and conflict windows as the main window opens them on a working copy
 * of a served repository: each opens, shows its texts in scroll panes and paints.
 */
public class CompareWindowJobsTest {

    private static File home;
    private static File wc;
    private static final List shown = new ArrayList();
    private static RepositoryPoolFactory pool;
    private static MainFrame frame;
    private static ProjectContext3 application;

    @BeforeClass
    public static void openWorkingCopy() throws Exception {
        home = TestHome.ensure();
        License.loadLicense();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 200; i++) {
            text.append("line ").append(i).append('\n');
        }
        Handler3 root = Handler3.fromEncodedUrl(ExportTest.serve(ExportTest.createRepository(new File(home, "compare-repo"), "a.txt",
                text.toString())).toString());
        pool = ExportTest.createPool(shown);
        wc = new File(home, "compare-wc");
        File theirs = new File(home, "compare-theirs");
        ClientHolder clients = pool.createRepository();
        clients.createUpdateClient(null).doCheckout(root.toSvnUrl(), wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
        clients.createUpdateClient(null).doCheckout(root.toSvnUrl(), theirs, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
        // b.txt: committed, then lines added at its start and its end and one removed between them in the working copy.
        write(new File(theirs, "b.txt"), text.toString());
        clients.createWCClient(null).doAdd(new File(theirs, "b.txt"), false, false, false, SVNDepth.EMPTY, false, false);
        // c.txt: committed, then its first line and its last line (before the final newline) changed.
        write(new File(theirs, "c.txt"), text.toString());
        clients.createWCClient(null).doAdd(new File(theirs, "c.txt"), false, false, false, SVNDepth.EMPTY, false, false);
        // d.txt: committed, then one line's inner space doubled and a later line changed.
        write(new File(theirs, "d.txt"), text.toString());
        clients.createWCClient(null).doAdd(new File(theirs, "d.txt"), false, false, false, SVNDepth.EMPTY, false, false);
        // a.txt conflicts: the other copy and this one change its first line.
        write(new File(theirs, "a.txt"), "theirs\n" + text.substring(text.indexOf("\n") + 1));
        clients.createCommitClient(null).doCommit(new File[] {theirs}, false, "theirs", null, null, false, false, SVNDepth.INFINITY);
        write(new File(wc, "a.txt"), "mine\n" + text.substring(text.indexOf("\n") + 1));
        clients.createUpdateClient(null).doUpdate(wc, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
        clients.close();
        write(new File(wc, "b.txt"), "first\n" + text.toString().replace("line 100\n", "") + "last\n");
        write(new File(wc, "c.txt"), text.toString().replace("line 0\n", "first\n").replace("line 199\n", "last\n"));
        write(new File(wc, "d.txt"), text.toString().replace("line 5\n", "line  5\n").replace("line 150\n", "changed\n"));

        application = new ProjectContext3(new HashSet(), InstallationPaths.of(home, home, home, home));
        frame = ProjectWindowTest.openMainWindow(application, wc);
    }

    @After
    public void closeJobWindows() throws Exception {
        closeWindows(false);
    }

    @AfterClass
    public static void closeMainWindow() throws Exception {
        closeWindows(true);
    }

    /** Conflict solver: DispatchTask as the conflict solver action schedules it opens the 3-way window with the conflict marked on each side. */
    @Test
    public void conflictSolverShowsTheConflictingSides() throws Exception {
        ActionTask.schedule(frame, new DispatchTask(FilePath.of("a.txt"), MainFrame.refreshThreadOf(frame), frame, frame.getSettingsStore(),
                frame.getSettings()));
        Window solver = window(ScreenLimitedPanel.class);
        List texts = texts(solver, 3);
        assertTrue(texts.toString(), ((String) texts.get(0)).startsWith("mine\n") && ((String) texts.get(2)).startsWith("theirs\n"));
        assertEquals(Arrays.asList(new Integer[] {Integer.valueOf(2), Integer.valueOf(2), Integer.valueOf(2)}), blocks(solver));
        paint(solver);
    }

    /** Preferences > Conflict Solver, external: the tool gets the local and repository files as left and right, the working file to merge into. */
    @Test
    public void externalConflictSolverMergesIntoTheWorkingFile() throws Exception {
        File script = new File(home, "solver.sh");
        File args = new File(home, "solver-args");
        write(script, "#!/bin/sh\necho \"$@\" > " + args + "\n");
        script.setExecutable(true);
        ConflictSolverSettings solver = frame.getSettingsStore().getModel();
        solver.getFileStarter().setCommand(script.getPath());
        solver.getFileStarter().setParameters("${leftFile} ${rightFile} ${mergedFile}");
        solver.setUseExternalConflictSolver(true);
        try {
            ActionTask.schedule(frame, new DispatchTask(FilePath.of("a.txt"), MainFrame.refreshThreadOf(frame), frame, frame.getSettingsStore(),
                    frame.getSettings()));
            for (int i = 0; i < 100 && args.length() == 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(new File(wc, "a.txt.mine") + " " + new File(wc, "a.txt.r2") + " " + new File(wc, "a.txt") + "\n",
                    new String(Files.readAllBytes(args.toPath()), "UTF-8"));
        } finally {
            solver.setUseExternalConflictSolver(false);
        }
    }

    /** Show changes: the compare of the pristine and the changed file scrolls both sides together and paints. */
    @Test
    public void showChangesScrollsBothSidesAndPaints() throws Exception {
        Window compare = showChanges();
        final List panes = findAll(compare, BlockSlider.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                BlockSlider working = (BlockSlider) panes.get(1);
                working.setViewPosition(new Point(0, working.getEditor().getHeight() - working.getExtentSize().height));
            }
        });
        assertTrue(((BlockSlider) panes.get(0)).getViewPosition().y > 0);
        paint(compare);
    }

    /**
     * Next Difference goes from the first difference (where the compare opens) to each changed block in turn,
     * Previous Difference back, on either side; a block with no lines on that side (the removed line in the working side,
     * the added ones in the pristine side) is reached at its place, the line after it (after the final newline, the empty line).
     */
    @Test
    public void nextDifferenceLandsOnEachChangedBlockFromEitherSide() throws Exception {
        Window compare = showChanges();
        List editors = findAll(compare, EditorContainer.class);
        EditorContainer working = (EditorContainer) editors.get(1);
        String opened = caretLine(working);
        assertFalse(opened, opened.startsWith("line "));
        assertEquals(Arrays.asList(new String[] {"line 101", "last", "line 101", opened}),
                steps(compare, working, new String[] {"Next Difference", "Next Difference", "Previous Difference", "Previous Difference"}));
        EditorContainer pristine = (EditorContainer) editors.get(0);
        assertEquals(Arrays.asList(new String[] {"line 100", "", "line 100"}),
                steps(compare, pristine, new String[] {"Next Difference", "Next Difference", "Previous Difference"}));
    }

    /** Focuses the editor, then clicks each button: the line the caret is on after each. */
    private static List steps(Window compare, final EditorContainer editor, String[] buttons) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                editor.requestFocusInWindow();
            }
        });
        Thread.sleep(300);
        assertTrue(editor.isFocusOwner());
        List lines = new ArrayList();
        for (int i = 0; i < buttons.length; i++) {
            click(compare, buttons[i]);
            lines.add(caretLine(editor));
        }
        return lines;
    }

    /** The text of the line the editor's caret is on, read on the event thread. */
    private static String caretLine(final EditorContainer editor) throws Exception {
        final String[] line = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                String text = editor.getText();
                int start = text.lastIndexOf('\n', editor.getCaretPosition() - 1) + 1;
                int end = text.indexOf('\n', start);
                line[0] = text.substring(start, end < 0 ? text.length() : end);
            }
        });
        return line[0];
    }

    /** Ctrl+End, then Page Up, in the working side of the compare: the other side is kept in step with it. */
    @Test
    public void keysScrollingOneSideKeepTheOtherInStep() throws Exception {
        Window compare = showChanges("c.txt");
        List panes = findAll(compare, BlockSlider.class);
        BlockSlider pristine = (BlockSlider) panes.get(0);
        BlockSlider working = (BlockSlider) panes.get(1);
        assertEquals(0, working.getViewPosition().y);
        press(working.getEditor(), KeyEvent.VK_END, KeyEvent.CTRL_DOWN_MASK);
        assertTrue(working.getViewPosition().y > 0);
        assertEquals(working.getViewPosition().y, pristine.getViewPosition().y, 2);
        int end = working.getViewPosition().y;
        // The caret then keeps a margin in the working side alone: in step within a third of the view.
        press(working.getEditor(), KeyEvent.VK_PAGE_UP, 0);
        assertTrue(working.getViewPosition().y < end);
        assertEquals(working.getViewPosition().y, pristine.getViewPosition().y, working.getExtentSize().height / 3);
    }

    /** The user presses the key in the editor (focused), as the keyboard hands it on. */
    private static void press(final EditorContainer editor, final int key, final int modifiers) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                editor.requestFocusInWindow();
                editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED));
            }
        });
        Thread.sleep(300);
    }

    /** Compare two local files: FileCompareAction as PairOperationHandler queues it, switched to left above right, paints. */
    @Test
    public void compareTwoLocalFilesLeftAboveRight() throws Exception {
        Fetcher root = frame.getWorkingCopyState().getNode();
        FileCompareAction action = new FileCompareAction(new ChangeItem(root, FilePath.of("a.txt.mine")), new ChangeItem(root,
                FilePath.of("a.txt.r2")), MainFrame.refreshThreadOf(frame), frame.getSettingsStore(), frame, frame,
                frame.getSelection().getSession(), frame.getSettings(), ScreenFitDialog.create(frame.getSelection().getProject()));
        frame.getRepository2().addSimpleCommand(ActionTask.create(frame, action));
        Window compare = window(ScreenFitDialog.class);
        texts(compare, 2);
        click(compare, "Left Above Right");
        assertEquals(2, texts(compare, 2).size());
        paint(compare);
    }

    /** Compare frame: an edit of the working side, saved with the frame's Save, is written to the working file; Refresh rereads it. */
    @Test
    public void compareFrameSavesTheWorkingFile() throws Exception {
        Window compare = showChanges();
        final EditorContainer working = (EditorContainer) findAll(compare, EditorContainer.class).get(1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    working.getDocument().insertString(0, "edited\n", null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        click(compare, "Save");
        String text = "";
        for (int i = 0; i < 50 && !text.startsWith("edited\n"); i++) {
            Thread.sleep(100);
            text = new String(Files.readAllBytes(new File(wc, "b.txt").toPath()), "UTF-8");
        }
        assertTrue(text, text.startsWith("edited\nfirst\nline 0\n"));
        // Refresh reads the file changed outside again.
        write(new File(wc, "b.txt"), "refreshed\n" + text);
        click(compare, "Refresh");
        for (int i = 0; i < 50 && !working.getText().startsWith("refreshed\n"); i++) {
            Thread.sleep(100);
        }
        assertTrue(working.getText().startsWith("refreshed\nedited\n"));
    }

    /** View > Settings... of the compare window: its settings dialog opens on the window's comparison options. */
    @Test
    public void compareSettingsOpenOnTheComparisonOptions() throws Exception {
        Window compare = showChanges();
        click(compare, "Settings...");
        Window settings = window(JDialog.class);
        assertTrue(find(settings, "Trim equal start/end of Inner-Line changes").isSelected());
    }

    /**
     * View > Ignore Whitespace for Line Comparison: the whitespace-only line, a block by default, is no block at once, and is one
     * again when the option is turned off; an edit typed after the toggle is compared.
     */
    @Test
    public void ignoreWhitespaceRecomparesAtOnce() throws Exception {
        Window compare = showChanges("d.txt");
        EditorContainer working = (EditorContainer) findAll(compare, EditorContainer.class).get(1);
        assertEquals(5, fragments(working, 5));
        click(compare, "Ignore Whitespace for Line Comparison");
        assertEquals(3, fragments(working, 3));
        type(working, "edited\n");
        assertEquals(4, fragments(working, 4));
        click(compare, "Ignore Whitespace for Line Comparison");
        assertEquals(6, fragments(working, 6));
    }

    /** Apply Right in the pristine side's context menu, at the space the working line has doubled: the working line becomes the pristine one. */
    @Test
    public void applyRightReplacesTheWorkingLine() throws Exception {
        Window compare = showChanges("d.txt");
        List editors = findAll(compare, EditorContainer.class);
        final EditorContainer pristine = (EditorContainer) editors.get(0);
        EditorContainer working = (EditorContainer) editors.get(1);
        final AbstractButton[] apply = new AbstractButton[1];
        for (int i = 0; i < 50 && (apply[0] == null || !apply[0].isEnabled()); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    int at = pristine.getText().indexOf("line 5\n") + 5;
                    MenuBuilder menu = new MenuBuilder("menu", false);
                    pristine.getPopupPopulator().addActions(menu, at, at);
                    apply[0] = find(menu.getMenu(), "Apply Right");
                }
            });
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                apply[0].doClick();
            }
        });
        String text = working.getText();
        assertTrue(text, text.contains("\nline 4\nline 5\nline 6\n"));
    }

    /** Edit > Preferences OK refreshes every open compare window (MainWindowController): an edit typed after it is compared. */
    @Test
    public void editAfterPreferencesIsCompared() throws Exception {
        Window compare = showChanges("d.txt");
        EditorContainer working = (EditorContainer) findAll(compare, EditorContainer.class).get(1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                application.getRepositoryContext().refresh();
            }
        });
        type(working, "edited\n");
        assertEquals(6, fragments(working, 6));
    }

    /** Inserts the text at the start of the editor's document, on the event thread. */
    private static void type(final EditorContainer editor, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    editor.getDocument().insertString(0, text, null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** How many runs of lines of one style (unchanged, changed) the editor's text falls in, once it is the expected count (waits up to five seconds). */
    private static int fragments(EditorContainer editor, int expected) throws Exception {
        int count = -1;
        for (int i = 0; i < 50 && count != expected; i++) {
            Thread.sleep(100);
            TextBlockRoot root = editor.getEditorDocument().getRoot();
            count = 0;
            for (int k = 0; k < root.getChildCount(); k++) {
                if (k == 0 || root.getChild(k).getStyle() != root.getChild(k - 1).getStyle()) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Show changes from the file table: Enter on a changed file (the table's default action, as a double-click) opens its compare. */
    @Test
    public void enterOnAChangedFileOpensItsCompare() throws Exception {
        final JTable files = frame.getHistory().getTable();
        final int[] row = {-1};
        for (int i = 0; i < 100 && row[0] < 0; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    for (int r = 0; r < files.getRowCount(); r++) {
                        if ("c.txt".equals(((ChangeItem) ((TableModelBase) files.getModel()).getRowValue(r)).getDisplayName())) {
                            row[0] = r;
                        }
                    }
                }
            });
        }
        Point at = files.getLocationOnScreen();
        java.awt.Rectangle cell = files.getCellRect(row[0], 0, true);
        Robot robot = new Robot();
        robot.mouseMove(at.x + cell.x + 5, at.y + cell.y + cell.height / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        robot.keyPress(KeyEvent.VK_ENTER);
        robot.keyRelease(KeyEvent.VK_ENTER);
        Window compare = window(ScreenLimitedPanel.class);
        assertEquals("[c.txt] - File/Revision Compare", ((java.awt.Frame) compare).getTitle());
        assertTrue(((String) texts(compare, 2).get(1)).startsWith("first\n"));
    }

    /** Opens the compare of b.txt as the main window's Show Changes does, once both sides show their differences. */
    private static Window showChanges() throws Exception {
        return showChanges("b.txt");
    }

    private static Window showChanges(String file) throws Exception {
        CompareJob.startCompare(Arrays.asList(new Object[] {FilePath.of(file)}), MainFrame.refreshThreadOf(frame), frame.getSettingsStore(),
                null, frame.getRepository2(), frame, frame, frame.getSettings(), frame.getSelection().getSession(), frame.getFrameState());
        Window compare = window(ScreenLimitedPanel.class);
        texts(compare, 2);
        assertFalse(blocks(compare).contains(Integer.valueOf(1)));
        return compare;
    }

    /** Lays the window out and paints it into an image on the event thread; a fault in painting fails the test. */
    private static void paint(final Window window) throws Exception {
        final Throwable[] thrown = new Throwable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    window.validate();
                    window.paintAll(new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
                } catch (Throwable e) {
                    thrown[0] = e;
                }
            }
        });
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
    }

    /**
     * The texts of the window's editors once it shows the expected number of them; each editor is the view
     * of a scroll pane in the window.
     */
    private static List texts(Window window, int count) throws Exception {
        List texts = new ArrayList();
        for (int i = 0; i < 100 && (texts.size() < count || texts.contains("")); i++) {
            Thread.sleep(100);
            texts.clear();
            List editors = findAll(window, EditorContainer.class);
            for (int j = 0; j < editors.size(); j++) {
                EditorContainer editor = (EditorContainer) editors.get(j);
                JScrollPane scroll = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, editor);
                assertTrue("editor outside a scroll pane", scroll != null && scroll.getViewport().getView() == editor);
                texts.add(editor.getText());
            }
        }
        return texts;
    }

    /** How many fragments each editor's lines fall in, once the differences are applied (waits for them up to five seconds). */
    private static List blocks(Window window) throws Exception {
        List counts = new ArrayList();
        for (int i = 0; i < 50 && (counts.isEmpty() || counts.contains(Integer.valueOf(1))); i++) {
            Thread.sleep(100);
            counts.clear();
            List editors = findAll(window, EditorContainer.class);
            for (int j = 0; j < editors.size(); j++) {
                TextBlockRoot root = ((EditorContainer) editors.get(j)).getEditorDocument().getRoot();
                Set styles = new HashSet();
                for (int k = 0; k < root.getChildCount(); k++) {
                    styles.add(root.getChild(k).getStyle());
                }
                counts.add(Integer.valueOf(styles.size()));
            }
        }
        return counts;
    }

    /** Clicks the window's button or menu item with the text once it is enabled, on the event thread (a dialog it opens does not block). */
    private static void click(Window window, String text) throws Exception {
        final AbstractButton button = find(window, text);
        assertNotNull(text, button);
        for (int i = 0; i < 50 && !button.isEnabled(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        Thread.sleep(300);
    }

    private static AbstractButton find(Component component, String text) {
        if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
            return (AbstractButton) component;
        }
        Component[] children = component instanceof JMenu ? ((JMenu) component).getMenuComponents()
                : component instanceof Container ? ((Container) component).getComponents() : new Component[0];
        for (int i = 0; i < children.length; i++) {
            AbstractButton found = find(children[i], text);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    private static Window window(Class type) throws Exception {
        return HistoryCompareJobsTest.window(type);
    }

    private static List findAll(Component component, Class type) {
        return HistoryCompareJobsTest.findAll(component, type);
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }
}
