package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/** The shell-integration commands (102) and the project manager (101). */
public class IntegrationJobsTest {

    /** A command handed to the running program's command server (as the shell's client sends it) adds the file. */
    @Test
    public void commandServerAddsAFile() throws Exception {
        File home = TestHome.ensure();
        System.setProperty("user.home", new File(home, "user").getPath());
        SVNURL url = ExportTest.serve(ExportTest.createRepository(new File(home, "int-repo"), "a.txt", "one\n"));
        ClientHolder clients = ExportTest.createPool(new ArrayList()).createRepository();
        File wc = new File(home, "int-wc");
        clients.createUpdateClient(null).doCheckout(url, wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
        File added = new File(wc, "b.txt");
        Files.write(added.toPath(), "two\n".getBytes("UTF-8"));

        // As the launcher starts it.
        ProjectContext3 application = application(home);
        TrayNotifier tray = SystemTrayMenus.chooseMenu(application.getTreeModel().getUiSettings().isNestInTray(),
                application.getJobQueue().getProject(), Filter.getTrayIcons(), Filter.getTrayBadgedIcons(), null, new JPopupMenu());
        new CommandServer(new ServiceBundle(tray, application.getEventBus(), application.getMenuHandler(), application.getJobQueue(),
                application.getTreeModel(), application.getPathResolver(), application.getEventBus2(), application.getDispatcher(),
                application.getSecondaryCache(), application.getSelectionModel2(), application.getSelectionModel(),
                application.getStatusContext(), application, application.getWorkspace(), application.createStatusView()));
        File portFile = new File(home, "user/.talvatra/" + HostNameProvider.getHostName2() + ".port");
        for (int i = 0; i < 100 && portFile.length() == 0; i++) {
            Thread.sleep(50);
        }
        BufferedReader reader = new BufferedReader(new FileReader(portFile));
        int port = Integer.parseInt(reader.readLine());
        reader.close();

        CommandServer.send(port, "add", new String[] {added.getPath()});
        SVNStatusType status = null;
        for (int i = 0; i < 100 && status != SVNStatusType.STATUS_ADDED; i++) {
            Thread.sleep(50);
            status = clients.createStatusClient(null).doStatus(added, false).getContentsStatus();
        }
        assertEquals(SVNStatusType.STATUS_ADDED, status);
    }

    /**
     * Project > Project Manager: the main window's action opens the titled dialog on a
     * project with a commit message in its history; the buttons follow the selected project; its
     * option, confirmed, goes into the workspace, and the saved projects are found at the next start.
     */
    @Test
    public void projectManagerSavesTheWorkspace() throws Exception {
        final ProjectContext3 application = application(TestHome.ensure());
        File root = new File(TestHome.ensure(), "managed-project");
        root.mkdir();
        Monitor project = Monitor.create(root, application.getStatusContext());
        project.getSettings().getActionSettings().getCommitSettings().putPreviousMessage("first commit", 10);
        application.getWorkspace().addProject(project);
        final MainFrame[] frame = new MainFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0] = MainFrame.create(application);
            }
        });
        final boolean addToTop = application.getWorkspace().isAddToTop();
        final ConfirmableAction manager = MainFrame.actionFactoryOf(frame[0]).resolveAction(Message.projectManager);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                manager.actionPerformed(null);
            }
        });
        final JDialog dialog = (JDialog) HistoryCompareJobsTest.window(JDialog.class);
        final List buttons = HistoryCompareJobsTest.findAll(dialog, AbstractButton.class);
        final List enabled = new ArrayList();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTree) HistoryCompareJobsTest.findAll(dialog, JTree.class).get(0)).setSelectionRow(0);
            }
        });
        // After the selection's refresh of the buttons.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Object button : buttons) {
                    if (((AbstractButton) button).isEnabled()) {
                        enabled.add(((AbstractButton) button).getText());
                    }
                }
                for (Object button : buttons) {
                    String text = ((AbstractButton) button).getText();
                    if ((ProjectDialogStrings.getAtBeginLabel().equals(text) || ProjectDialogStrings.getAtEndLabel().equals(text))
                            && !((AbstractButton) button).isSelected()) {
                        ((AbstractButton) button).doClick();
                        break;
                    }
                }
                for (Object button : buttons) {
                    if ("OK".equals(((AbstractButton) button).getText())) {
                        ((AbstractButton) button).doClick();
                    }
                }
                frame[0].dispose();
            }
        });
        assertEquals(ProjectDialogStrings.getProjectManagerTitle(), dialog.getTitle());
        assertTrue(enabled.toString(), enabled.contains("Delete") && enabled.contains("Edit"));
        assertTrue(addToTop != application.getWorkspace().isAddToTop());
        // The manager's Add puts a project into the group tree alone (ItemRefreshAction).
        File added = new File(TestHome.ensure(), "added-project");
        added.mkdir();
        ChangeUtil.ensureItem(application.getWorkspace().getGroup(), Monitor.create(added, application.getStatusContext()), false);
        // At exit the projects are saved; the next start reads them.
        application.getWorkspace().save(application.getAppSettings());
        List saved = Workspace2.create(new HashSet(), application.getPathResolver(), application.getAppSettings()).getProjects();
        assertEquals(2, saved.size());
        Monitor found = (Monitor) saved.get(0);
        assertEquals(root, found.getRoot());
        assertEquals("[first commit]", found.getSettings().getActionSettings().getCommitSettings().getPreviousLogMessages().toString());
    }

    /** A project renamed in the project manager is renamed in its open window's title (and Window menu). */
    @Test
    public void projectManagerRenameRetitlesTheOpenWindow() throws Exception {
        File home = TestHome.ensure();
        final ProjectContext3 application = application(home);
        SVNURL url = ExportTest.serve(ExportTest.createRepository(new File(home, "title-repo"), "a.txt", "one\n"));
        final File wc = new File(home, "title-wc");
        ExportTest.createPool(new ArrayList()).createRepository().createUpdateClient(null).doCheckout(url, wc, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
        final Monitor project = Monitor.create(wc, application.getStatusContext());
        application.getWorkspace().addProject(project);
        final MainFrame[] frame = new MainFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0] = MainFrame.create(application);
                frame[0].apply(project, null);
            }
        });
        // Once the window has opened the project and its file table lists the file.
        for (int i = 0; i < 100 && (frame[0].getClient() == null || frame[0].getHistory().getModel().getRows().isEmpty()); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(2000); // the opening's own late retitles
        final ConfirmableAction manager = MainFrame.actionFactoryOf(frame[0]).resolveAction(Message.projectManager);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                manager.actionPerformed(null);
            }
        });
        final JDialog dialog = (JDialog) HistoryCompareJobsTest.window(JDialog.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // As the manager's Edit does: the dialog's copy of the project gets the new name.
                JTree tree = (JTree) HistoryCompareJobsTest.findAll(dialog, JTree.class).get(0);
                for (int row = 0; row < tree.getRowCount(); row++) {
                    Object item = ((TreeItemNode) tree.getPathForRow(row).getLastPathComponent()).getItem();
                    if (item instanceof ProjectRef && wc.equals(((ProjectRef) item).getProject().getRoot())) {
                        ((ProjectRef) item).getProject().setName("Renamed");
                    }
                }
                ((AbstractButton) HistoryCompareJobsTest.find(dialog, AbstractButton.class, "OK")).doClick();
            }
        });
        for (int i = 0; i < 100 && !frame[0].getTitle().startsWith("Renamed - "); i++) {
            Thread.sleep(50);
        }
        String title = frame[0].getTitle();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0].dispose();
            }
        });
        application.getWorkspace().removeProject(project);
        assertTrue(title, title.startsWith("Renamed - "));
    }

    private static ProjectContext3 application;

    private static ProjectContext3 application(File home) {
        if (application == null) {
            License.loadLicense();
            application = new ProjectContext3(new HashSet(), InstallationPaths.of(home, home, home, home));
        }
        return application;
    }
}
