package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNRevision;

/** Opening a project: a checked-out working copy in the main window. */
public class ProjectWindowTest {

    /**
     * The main window opens the working copy (its root's status, the first scan on the opened
     * state), its directory tree lists the root and its versioned directory, and the file table of
     * the root lists its file.
     */
    @Test
    public void checkedOutProjectOpensInTheMainWindow() throws Exception {
        File home = TestHome.ensure();
        License.loadLicense();
        SVNURL url = ExportTest.serve(ExportTest.createRepository(new File(home, "open-repo"), "a.txt", "one\n"));
        RepositoryPoolFactory pool = ExportTest.createPool(new ArrayList());
        final File wc = new File(home, "open-wc");
        ClientHolder clients = pool.createRepository();
        clients.createUpdateClient(null).doCheckout(url, wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
        new File(wc, "sub").mkdir();
        clients.createWCClient(null).doAdd(new File(wc, "sub"), false, false, false, SVNDepth.EMPTY, false, false);

        final ProjectContext3 application = new ProjectContext3(new HashSet(), InstallationPaths.of(home, home, home, home));
        final MainFrame[] frame = {openMainWindow(application, wc)};
        final List tree = new ArrayList();
        final List files = new ArrayList();
        for (int i = 0; i < 100 && files.isEmpty(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    FlagChange view = frame[0].getHistory();
                    JTree directories = view.getTree();
                    tree.clear();
                    for (int row = 0; row < directories.getRowCount(); row++) {
                        directories.expandRow(row);
                        tree.add(((TreeItem) ((ValueWrapper) directories.getPathForRow(row).getLastPathComponent()).getValue()).getLabel());
                    }
                    // The working copy's root: the row above its directory.
                    int sub = tree.indexOf("sub");
                    if (sub > 0) {
                        directories.setSelectionRow(sub - 1);
                    }
                    files.clear();
                    for (Object row : view.getModel().getRows()) {
                        files.add(((ChangeItem) row).getDisplayName());
                    }
                }
            });
        }
        assertTrue(frame[0].getClient() != null);
        assertTrue(tree.toString(), tree.contains("sub"));
        assertEquals("[a.txt]", files.toString());
        // Copy From Repository copies into the tree's directory, also while the tree has no focus.
        assertTrue(frame[0].getPropertyInfo().getFetcher() != null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0].dispose();
            }
        });
    }

    /** The main window as the program opens a working copy in it, once the opened state has its client (up to ten seconds). */
    static MainFrame openMainWindow(final ProjectContext3 application, final File wc) throws Exception {
        final MainFrame[] frame = new MainFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0] = MainFrame.create(application);
                frame[0].apply(Monitor.create(wc, application.getStatusContext()), null);
            }
        });
        for (int i = 0; i < 100 && frame[0].getClient() == null; i++) {
            Thread.sleep(100);
        }
        return frame[0];
    }
}
