package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Find and go to line in the compare editors and bug-tracker links in log messages, on a
 * working copy of a served repository opened in the main window.
 */
public class EditorJobsTest {

    private static File wc;
    private static MainFrame frame;

    @BeforeClass
    public static void openWorkingCopy() throws Exception {
        File home = TestHome.ensure();
        License.loadLicense();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 200; i++) {
            text.append("line ").append(i).append('\n');
        }
        Handler3 root = Handler3.fromEncodedUrl(ExportTest.serve(ExportTest.createRepository(new File(home, "editor-repo"), "a.txt",
                text.toString())).toString());
        wc = new File(home, "editor-wc");
        ClientHolder clients = ExportTest.createPool(new ArrayList()).createRepository();
        clients.createUpdateClient(null).doCheckout(root.toSvnUrl(), wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
        clients.createWCClient(null).doSetProperty(wc, "bugtraq:url", SVNPropertyValue.create("http://tracker.invalid/issue/%BUGID%"),
                false, SVNDepth.EMPTY, null, null);
        clients.createWCClient(null).doSetProperty(wc, "bugtraq:logregex", SVNPropertyValue.create("[Ff]ixes #(\\d+)"), false,
                SVNDepth.EMPTY, null, null);
        clients.close();
        Files.write(new File(wc, "a.txt").toPath(), ("first\n" + text).getBytes("UTF-8"));

        final ProjectContext3 application = new ProjectContext3(new HashSet(), InstallationPaths.of(home, home, home, home));
        frame = ProjectWindowTest.openMainWindow(application, wc);
    }

    @AfterClass
    public static void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            }
        });
    }

    /** The opened working copy's bugtraq properties turn an issue number of a log message into a link to the tracker. */
    @Test
    public void logMessageLinksIssueToTracker() throws Exception {
        Access formatter = frame.getModel();
        for (int i = 0; i < 100 && !(formatter instanceof BugTrackerLinkFormatter); i++) {
            Thread.sleep(100);
            formatter = frame.getModel();
        }
        assertEquals("<html>Fixes #<a href=\"http://tracker.invalid/issue/12\">12</a> in a.txt</html>",
                formatter.transform("Fixes #12 in a.txt", true));
    }

    /** In the compare of a changed file, Find selects the first match, Find Next the next one, Go to Line moves the caret. */
    @Test
    public void compareEditorFindsTextAndGoesToLine() throws Exception {
        Window compare = openCompare();
        final EditorContainer working = (EditorContainer) HistoryCompareJobsTest.findAll(compare, EditorContainer.class).get(1);

        click(compare, "Find...");
        answer("Find Text", "line 15");
        waitForSelection(working, working.getText().indexOf("line 15\n"));
        click(compare, "Find Next");
        waitForSelection(working, working.getText().indexOf("line 150"));

        click(compare, "Go to Line...");
        answer("Go to Line", "121");
        for (int i = 0; i < 50 && working.getText().substring(0, working.getCaretPosition()).split("\n", -1).length != 121; i++) {
            Thread.sleep(100);
        }
        assertEquals(121, working.getText().substring(0, working.getCaretPosition()).split("\n", -1).length);
    }

    /** Ctrl+Space in the compare's working editor completes the typed start of a word from a word before it, the text's first word too. */
    @Test
    public void wordCompletionOffersTheFirstWord() throws Exception {
        Window compare = openCompare();
        final EditorContainer working = (EditorContainer) HistoryCompareJobsTest.findAll(compare, EditorContainer.class).get(1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    int end = working.getDocument().getLength();
                    working.getDocument().insertString(end, "fi", null);
                    working.setCaretPosition(end + 2);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                working.requestFocusInWindow();
                working.dispatchEvent(new KeyEvent(working, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.CTRL_DOWN_MASK,
                        KeyEvent.VK_SPACE, ' '));
            }
        });
        for (int i = 0; i < 50 && !working.getText().endsWith("first"); i++) {
            Thread.sleep(100);
        }
        String text = working.getText();
        // Closed unsaved, so the other compare tests find their own window.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                compare.dispose();
            }
        });
        assertTrue(text.endsWith("\nfirst"));
    }

    /** Opens the compare of the changed a.txt, once its working side shows the file's text. */
    private static Window openCompare() throws Exception {
        CompareJob.startCompare(Arrays.asList(new Object[] {FilePath.of("a.txt")}), MainFrame.refreshThreadOf(frame),
                frame.getSettingsStore(), null, frame.getRepository2(), frame, frame, frame.getSettings(),
                frame.getSelection().getSession(), frame.getFrameState());
        Window compare = HistoryCompareJobsTest.window(ScreenLimitedPanel.class);
        EditorContainer working = (EditorContainer) HistoryCompareJobsTest.findAll(compare, EditorContainer.class).get(1);
        for (int i = 0; i < 100 && !working.getText().startsWith("first\n"); i++) {
            Thread.sleep(100);
        }
        return compare;
    }

    private static void waitForSelection(EditorContainer editor, int start) throws Exception {
        for (int i = 0; i < 50 && editor.getSelectionStart() != start; i++) {
            Thread.sleep(100);
        }
        assertEquals(start, editor.getSelectionStart());
        assertEquals("line 15", editor.getSelectedText());
    }

    /** Types the text into the dialog's field and confirms it, once the dialog with the title shows. */
    private static void answer(String title, final String text) throws Exception {
        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isVisible() && title.equals(((Dialog) window).getTitle())) {
                    dialog = (Dialog) window;
                }
            }
        }
        assertNotNull(title, dialog);
        final JTextField field = (JTextField) HistoryCompareJobsTest.findAll(dialog, JTextField.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
        click(dialog, "OK");
    }

    /** Clicks the window's button or menu item with the text once it is enabled (later on the event thread: a dialog it opens does not block). */
    private static void click(Component window, String text) throws Exception {
        final AbstractButton button = button(window, text);
        assertNotNull(text, button);
        for (int i = 0; i < 50 && !button.isEnabled(); i++) {
            Thread.sleep(100);
        }
        assertTrue(text, button.isEnabled());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    private static AbstractButton button(Component component, String text) {
        if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
            return (AbstractButton) component;
        }
        Component[] children = component instanceof JMenu ? ((JMenu) component).getMenuComponents()
                : component instanceof Container ? ((Container) component).getComponents() : new Component[0];
        for (int i = 0; i < children.length; i++) {
            AbstractButton found = button(children[i], text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
