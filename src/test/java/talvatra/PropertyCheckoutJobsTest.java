package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * The property jobs, check out, create module and the local repository set-up: each through the
 * command its action builds, run as the main window runs it (an Operations task on a command
 * queue, its dialog step on the event thread), against a repository (a.txt, trunk and branches/x)
 * that svnserve serves through the relay in stubs/; check out, export and create module through
 * their wizards as the main window's menu opens them.
 */
public class PropertyCheckoutJobsTest {

    private static SVNURL url;
    private static RepositoryPoolFactory pool;
    private static final List shown = new ArrayList();
    private static File home;
    private static int count;

    /** What the next dialog's user does before pressing OK. */
    private static Dialog answer;

    interface Dialog {
        void answer(DialogPanel panel) throws Exception;
    }

    @BeforeClass
    public static void serveRepository() throws Exception {
        home = TestHome.ensure();
        License.loadLicense();
        File repository = ExportTest.createRepository(new File(home, "property-repo"), "a.txt", "hello\n");
        SVNURL file = SVNURL.fromFile(repository);
        SVNClientManager.newInstance().getCommitClient().doMkDir(new SVNURL[] {file.appendPath("trunk", false),
                file.appendPath("branches/x", false)}, "layout", null, true);
        // Through the relay: create module checks out trunk, below the repository root.
        url = ExportTest.relay(ExportTest.serve(repository));
        // branches/x takes trunk as an external (r3), which a check-out fetches unless it ignores externals.
        SVNClientManager.newInstance().getWCClient().doSetProperty(file.appendPath("branches/x", false), "svn:externals", SVNPropertyValue.create("ext " + url.appendPath("trunk", false)),
                SVNRevision.HEAD, "externals", null, false, null);
        pool = ExportTest.createPool(shown);
    }

    /**
     * Check out: Project > Check Out... goes page by page (repository, location, target
     * directory, project, summary), and Finish writes a working copy of the chosen location, externals fetched.
     */
    @Test
    public void checkoutWizardWritesAWorkingCopy() throws Exception {
        File wc = new File(home, "wizard-wc");
        checkOutThroughTheWizard(wc, false);

        SVNStatusType status = null;
        for (int i = 0; i < 100 && status != SVNStatusType.STATUS_NORMAL; i++) {
            Thread.sleep(100);
            try {
                org.tmatesoft.svn.core.wc.SVNStatus s = SVNClientManager.newInstance().getStatusClient().doStatus(new File(wc, "a.txt"), false);
                status = s != null ? s.getContentsStatus() : null; // null while the check-out is still writing
            } catch (SVNException notYet) {
            }
        }
        assertEquals(SVNStatusType.STATUS_NORMAL, status);
        assertEquals("hello\n", new String(Files.readAllBytes(new File(wc, "a.txt").toPath()), "UTF-8"));
        // Managed as a project, the working copy opens in a main window.
        dialog(wc.getName() + " - ");
        assertTrue(new File(wc, "branches/x/ext/.svn").isDirectory());
        // The next start's "Open last project" reopens it: the workspace, saved and read again, names it last.
        application().getWorkspace().save(application().getAppSettings());
        Monitor last = Workspace2.create(new HashSet(), application().getPathResolver(), application().getAppSettings()).getLastProject();
        assertEquals(wc.getAbsolutePath(), last == null ? null : last.getRoot().getAbsolutePath());
        closeWindows();
    }

    /** The target page's read-only Checkout Directory line shows the directory the user types, whole. */
    @Test
    public void checkoutDirectoryLineFollowsTheTypedDirectory() throws Exception {
        final File typed = new File(home, "typed-wc");
        final Window dialog = targetPage(typed);
        List lines = (List) onEdt(new Callable() {
            public Object call() {
                List texts = new ArrayList();
                for (Object field : HistoryCompareJobsTest.findAll(dialog, JTextField.class)) {
                    JTextField line = (JTextField) field; // shown whole: as wide as its text
                    if (line.isShowing() && !line.isEditable() && line.getWidth() >= line.getPreferredSize().width) {
                        texts.add(line.getText());
                    }
                }
                return texts;
            }
        });
        closeWindows();
        assertTrue(lines.toString(), lines.contains(typed.getAbsolutePath()));
    }

    /** Edit > Stop during a check-out: the check-out enables Stop (its token), and Stop ends it as interrupted. */
    @Test
    public void checkoutCanBeStopped() throws Exception {
        File wc = new File(home, "stopped-wc");
        final List results = new ArrayList();
        final boolean[] stop = new boolean[1];
        new CheckoutLocationTask(Handler3.fromEncodedUrl(url.toString()), RepositoryPath.ROOT, null, wc, ChoiceMode.INFINITY, true,
                new Runnable() {
                    public void run() {
                    }
                }, new ItemResolver2() {
                    public Resolution resolve(ContextMenuProvider item) {
                        return recorder(results);
                    }
                }, pool, source).execute(NullProgressMonitor.getInstance(), new CancelToken() {
                    public boolean anyActive() {
                        return stop[0];
                    }

                    public void setActive(boolean active) {
                        stop[0] = active; // the user presses Stop once it is enabled
                    }
                });
        assertEquals("[Interrupted]", results.toString());
        assertTrue(!new File(wc, "a.txt").exists());
    }

    /** Saving onto an existing file (TargetFileValidator) asks under the action's title, its Overwrite button confirming. */
    @Test
    public void overwriteQuestionOffersOverwrite() throws Exception {
        File existing = new File(home, "existing.txt");
        existing.createNewFile();
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                assertEquals("Save", panel.getTitle());
                button(panel, Messages.getOverwriteButton());
            }
        };
        assertTrue(TargetFileValidator.checkFileConflict(existing, "Save", source));
    }

    /** Export: the check-out wizard with "Export only" on its project page writes the files without admin directories. */
    @Test
    public void exportWizardWritesTheFiles() throws Exception {
        File target = new File(home, "wizard-export");
        checkOutThroughTheWizard(target, true);

        for (int i = 0; i < 100 && new File(target, "a.txt").length() < 6; i++) {
            Thread.sleep(100);
        }
        assertEquals("hello\n", new String(Files.readAllBytes(new File(target, "a.txt").toPath()), "UTF-8"));
        assertTrue(!new File(target, ".svn").exists());
        closeWindows();
    }

    /** Edit properties: PropertiesEditAction loads the file's properties, the property the user adds is written. */
    @Test
    public void propertiesAreEdited() throws Exception {
        final File wc = checkout();
        File file = new File(wc, "a.txt");
        SVNClientManager.newInstance().getWCClient().doSetProperty(file, "owner", SVNPropertyValue.create("alice"), false, SVNDepth.EMPTY, null, null);
        final ViewContext view = view(workspace(wc));
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                // The user adds a property.
                JComponent component = panel.createComponent();
                ((javax.swing.text.JTextComponent) textFields(component, new ArrayList()).get(0)).setText("reviewer");
                textArea(component).setText("carol");
                button(panel, Messages.getTableAdd()).doClick();
            }
        };
        editProperties(view);
        assertProperty("carol", file, "reviewer");
        assertProperty("alice", file, "owner");
    }

    /** Edit properties: after a binary property was shown and deselected, the property the user adds gets the typed text. */
    @Test
    public void propertyAddedAfterABinaryOneGetsTheTypedText() throws Exception {
        final File wc = checkout();
        File file = new File(wc, "a.txt");
        SVNClientManager.newInstance().getWCClient().doSetProperty(file, "blob", SVNPropertyValue.create("blob", new byte[] {0, -1, 7}), false, SVNDepth.EMPTY, null, null);
        final ViewContext view = view(workspace(wc));
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                JComponent component = panel.createComponent();
                JTable table = (JTable) all(component, new ArrayList()).stream().filter(c -> c instanceof JTable).findFirst().get();
                // The user looks at the binary property, then deselects it and adds a property.
                table.setRowSelectionInterval(0, 0);
                table.clearSelection();
                ((javax.swing.text.JTextComponent) textFields(component, new ArrayList()).get(0)).setText("reviewer");
                textArea(component).setText("carol");
                button(panel, Messages.getTableAdd()).doClick();
            }
        };
        editProperties(view);
        assertProperty("carol", file, "reviewer");
    }

    /** Runs Edit Properties on a.txt, as its menu item does; the dialog is answered by answer. */
    private static void editProperties(final ViewContext view) throws Exception {
        onEdt(new Callable() {
            public Object call() {
                new PropertiesEditAction(view, source).applyNode(view, selection("a.txt"));
                return null;
            }
        });
    }

    /** EOL-style: EolStyleChanger reads the style, its dialog's choice is set as svn:eol-style. */
    @Test
    public void eolStyleIsSet() throws Exception {
        final File wc = checkout();
        final ModelSource workspace = workspace(wc);
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                ((ChangeTypePanel) panel).setSelectedType(LineEnding.LF);
            }
        };
        onEdt(new Callable() {
            public Object call() {
                Operations.execute(workspace, new EolStyleChanger(source, new ChangeTypePanel(source),
                        Collections.singletonList(FilePath.of("a.txt")), workspace, LineEnding.AS_IS), CommandSpec.named("Get EOL-Style"));
                return null;
            }
        });
        assertProperty("LF", new File(wc, "a.txt"), "svn:eol-style");
    }

    /** A check-out whose a.txt has the property and whose added b.txt has none. */
    private static File checkoutWithAnAddedFile(String property, String value) throws Exception {
        File wc = checkout();
        SVNClientManager svn = SVNClientManager.newInstance();
        svn.getWCClient().doSetProperty(new File(wc, "a.txt"), property, SVNPropertyValue.create(value), false, SVNDepth.EMPTY, null, null);
        Files.write(new File(wc, "b.txt").toPath(), "b\n".getBytes("UTF-8"));
        svn.getWCClient().doAdd(new File(wc, "b.txt"), false, false, false, SVNDepth.EMPTY, false, false);
        return wc;
    }

    /** EOL-style on two files, one with svn:eol-style and one without: the dialog offers the project's default style, not the first one's. */
    @Test
    public void eolStyleOfMixedFilesIsNotCarriedOver() throws Exception {
        final File wc = checkoutWithAnAddedFile("svn:eol-style", "CRLF");
        final ModelSource workspace = workspace(wc);
        final List shownStyle = new ArrayList();
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                shownStyle.add(((ChangeTypePanel) panel).getSelectedType());
            }
        };
        onEdt(new Callable() {
            public Object call() {
                Operations.execute(workspace, new EolStyleChanger(source, new ChangeTypePanel(source),
                        Arrays.asList(new FilePath[] {FilePath.of("a.txt"), FilePath.of("b.txt")}), workspace, LineEnding.LF), CommandSpec.named("Get EOL-Style"));
                return null;
            }
        });
        for (int i = 0; i < 200 && shownStyle.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Collections.singletonList(LineEnding.LF), shownStyle);
    }

    /** Executable: ExecutablePropertyCommand reads svn:executable, its dialog's choice is set. */
    @Test
    public void executablePropertyIsSet() throws Exception {
        final File wc = checkout();
        final ModelSource workspace = workspace(wc);
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                button(panel, ExecutablePropertyTexts.getExecutableLabel()).doClick();
            }
        };
        onEdt(new Callable() {
            public Object call() {
                Operations.execute(workspace, new ExecutablePropertyCommand(source, new ExecutablePropertyPanel(source),
                        Collections.singletonList(FilePath.of("a.txt")), workspace), CommandSpec.named("Get Executable-Property"));
                return null;
            }
        });
        assertProperty("*", new File(wc, "a.txt"), "svn:executable");
    }

    /** Keyword substitution: KeywordScanner reads svn:keywords, the keywords the dialog sets are written. */
    @Test
    public void keywordsAreSet() throws Exception {
        final File wc = checkout();
        final ModelSource workspace = workspace(wc);
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                ((ToggleOptionsPanel) panel).setResult(new FiveStateMask(TriStateChange.SET, TriStateChange.DONT_CHANGE,
                        TriStateChange.SET, TriStateChange.DONT_CHANGE, TriStateChange.DONT_CHANGE));
            }
        };
        onEdt(new Callable() {
            public Object call() {
                Operations.execute(workspace, new KeywordScanner(source, new ToggleOptionsPanel(source),
                        Collections.singletonList(FilePath.of("a.txt")), workspace), CommandSpec.named("Get Keyword Substitution"));
                return null;
            }
        });
        assertProperty("Author Id", new File(wc, "a.txt"), "svn:keywords");
    }

    /** Keyword substitution on two files, one with keywords and one without: the dialog shows those keywords as mixed, so setting Date adds Date alone to the other. */
    @Test
    public void keywordsOfMixedFilesAreNotCarriedOver() throws Exception {
        final File wc = checkoutWithAnAddedFile("svn:keywords", "Author");
        final ModelSource workspace = workspace(wc);
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                FiveStateMask shown = ((ToggleOptionsPanel) panel).getResult();
                ((ToggleOptionsPanel) panel).setResult(new FiveStateMask(shown.getStateA(), TriStateChange.SET,
                        shown.getStateC(), shown.getStateD(), shown.getStateE()));
            }
        };
        onEdt(new Callable() {
            public Object call() {
                Operations.execute(workspace, new KeywordScanner(source, new ToggleOptionsPanel(source),
                        Arrays.asList(new FilePath[] {FilePath.of("a.txt"), FilePath.of("b.txt")}), workspace), CommandSpec.named("Get Keyword Substitution"));
                return null;
            }
        });
        assertProperty("Date", new File(wc, "b.txt"), "svn:keywords");
    }

    /** MIME type: MimeTypeAction on the selected file sets svn:mime-type as its dialog chooses. */
    @Test
    public void mimeTypeIsSet() throws Exception {
        final File wc = checkout();
        final ViewContext view = view(workspace(wc));
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                button(panel, MimeTypeStrings.getBinaryLabel()).doClick();
            }
        };
        onEdt(new Callable() {
            public Object call() {
                new MimeTypeAction(view).processWithChange(view, selection("a.txt"));
                return null;
            }
        });
        assertProperty("application/octet-stream", new File(wc, "a.txt"), "svn:mime-type");
    }

    /** Needs-lock: NeedsLockProperty on the selected file sets svn:needs-lock as its dialog chooses. */
    @Test
    public void needsLockIsSet() throws Exception {
        final File wc = checkout();
        final ViewContext view = view(workspace(wc));
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                button(panel, LockTexts.getLockingRequiredLabel()).doClick();
            }
        };
        onEdt(new Callable() {
            public Object call() {
                new NeedsLockProperty(view).processWithChange(view, selection("a.txt"));
                return null;
            }
        });
        assertProperty("*", new File(wc, "a.txt"), "svn:needs-lock");
    }

    /** Externals: ExternalsPropertyHandler loads svn:externals of the directory; an external entered as the fields are labelled is listed under the columns of those names and written. */
    @Test
    public void externalsAreEdited() throws Exception {
        final File wc = checkout();
        final ViewContext view = view(workspace(wc));
        final String external = "lib " + url;
        final List cells = new ArrayList();
        answer = new Dialog() {
            public void answer(DialogPanel panel) throws Exception {
                labelled(panel, "Local Path").setText("lib");
                labelled(panel, "URL").setText(url.toString());
                button(panel, Messages.getTableAdd()).doClick();
                javax.swing.JTable table = (javax.swing.JTable) all(panel.createComponent(), new ArrayList()).stream()
                        .filter(c -> c instanceof javax.swing.JTable).findFirst().get();
                for (String column : new String[] {"Local Path", "URL"}) {
                    int i = table.getColumnModel().getColumnIndex(column);
                    cells.add(((javax.swing.JLabel) table.getCellRenderer(0, i).getTableCellRendererComponent(table, table.getValueAt(0, i), false, false, 0, i)).getText());
                }
            }
        };
        final ProjectContext3 application = application();
        onEdt(new Callable() {
            public Object call() {
                ModelSource frame = view.getWorkspace();
                new ExternalsPropertyHandler(view, application.createPanel(frame), application.createNode(frame, frame, frame), source)
                        .applyFilter(view, root());
                return null;
            }
        });
        assertProperty(external + "\n", wc, "svn:externals");
        assertEquals("[lib, " + url + "]", cells.toString());
    }

    /** Merge info: MergeInfoPropertyLoader loads svn:mergeinfo of the item, the dialog's text is written. */
    @Test
    public void mergeInfoIsEdited() throws Exception {
        final File wc = checkout();
        final ViewContext view = view(workspace(wc));
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                ((MergeInfoDialog) panel).setMergeInfo("/branches/b:1");
            }
        };
        onEdt(new Callable() {
            public Object call() {
                new MergeInfoPropertyLoader(view, source).applyFilter(view, root());
                return null;
            }
        });
        assertProperty("/branches/b:1", wc, "svn:mergeinfo");
    }

    /** Bug-tracker properties: BugtraqPropertiesAction loads the directory's properties, the dialog's settings are written. */
    @Test
    public void bugtraqPropertiesAreSet() throws Exception {
        final File wc = checkout();
        final ViewContext view = view(workspace(wc));
        answer = new Dialog() {
            public void answer(DialogPanel panel) {
                ((TemplateSettingsPanel) panel).setSettings(BugtraqProperties.create("http://localhost/issue/%BUGID%", false, "Issue",
                        "Issue: %BUGID%", false, false, null, null));
                labelled(panel, "Issue expression").setText("Ticket #\\d+");
                labelled(panel, "Number expression").setText("\\d+");
                button(panel, "Numbers only").doClick();
                button(panel, "At the end").doClick();
            }
        };
        onEdt(new Callable() {
            public Object call() {
                new BugtraqPropertiesAction(view, source).applyFilter(view, root());
                return null;
            }
        });
        assertProperty("Issue: %BUGID%", wc, "bugtraq:message");
        assertProperty("http://localhost/issue/%BUGID%", wc, "bugtraq:url");
        assertProperty("true", wc, "bugtraq:number");
        assertProperty("true", wc, "bugtraq:append");
        assertProperty("Ticket #\\d+\n\\d+", wc, "bugtraq:logregex");
        // The program's own link finder reads the expressions back from the written properties.
        List props = new ArrayList();
        for (String name : new String[] {"bugtraq:logregex", "bugtraq:url"}) {
            props.add(SvnProperty.fromPropertyData(SVNClientManager.newInstance().getWCClient().doGetProperty(wc, name, SVNRevision.WORKING, SVNRevision.WORKING)));
        }
        List links = new PatternSegmenter(BugtraqProperties.fromProperties(props)).findSegments("Fixed Ticket #42");
        assertEquals(1, links.size());
        assertEquals("42", ((BugMatch) links.get(0)).getBugId());
    }

    /**
     * Create module: Project > Create Module... goes page by page (directory, repository,
     * location, where a directory not named trunk is questioned, project, confirmation showing its
     * values whole); Finish checks the repository directory out into the local directory in place and
     * opens it in the main window, whose directory tree lists its unversioned directory under the
     * project and, after a Refresh, the directory's new name.
     */
    @Test
    public void moduleIsCreatedInPlace() throws Exception {
        final File dir = new File(home, "module");
        new File(dir, "sub/deep").mkdirs();
        Files.write(new File(dir, "new.txt").toPath(), "local\n".getBytes("UTF-8"));
        Files.write(new File(dir, "sub/c.txt").toPath(), "local\n".getBytes("UTF-8"));
        final MainFrame frame = mainWindow();
        menu(frame, Message.createModule);
        Window dialog = dialog(CreateModuleTexts.getCreateModuleLabel());
        type(dialog, dir.getPath());
        click(dialog, "Next >");
        await(dialog, AbstractButton.class, "Manage...");
        click(dialog, "Next >");
        // The location page lists the repository root's files; a branch is questioned, trunk is not.
        await(dialog, JTable.class, null);
        choose(dialog, "/branches/x");
        click(dialog, "Next >");
        click(dialog(CreateModuleTexts.getNoTrunkTitle()), "Cancel");
        choose(dialog, "/trunk");
        click(dialog, "Next >");
        await(dialog, AbstractButton.class, CreateModuleTexts.getAddToProjectsLabel());
        click(dialog, "Next >");
        await(dialog, AbstractButton.class, "Finish");
        final List values = HistoryCompareJobsTest.findAll(dialog, JTextField.class);
        onEdt(new Callable() {
            public Object call() {
                for (int i = 0; i < values.size(); i++) {
                    JTextField value = (JTextField) values.get(i);
                    if (value.isShowing()) {
                        assertTrue(value.getText(), value.getWidth() >= value.getFontMetrics(value.getFont()).stringWidth(value.getText()));
                    }
                }
                return null;
            }
        });
        click(dialog, "Finish");

        assertEquals("[sub, deep]", directories(frame, "[sub, deep]").toString());
        assertTrue(SVNClientManager.newInstance().getStatusClient().doStatus(dir, false).getURL().toString().endsWith("/trunk"));
        assertEquals(SVNStatusType.STATUS_UNVERSIONED, SVNClientManager.newInstance().getStatusClient().doStatus(new File(dir, "new.txt"), false).getContentsStatus());
        assertTrue(new File(dir, "sub").renameTo(new File(dir, "renamed")));
        menu(frame, Message.refresh);
        assertEquals("[renamed, deep]", directories(frame, "[renamed, deep]").toString());
        closeWindows();
    }

    /**
     * Set up a local repository: the wizard's pages (executables, directory, user) have
     * RepositoryCreator run svnadmin and store the profile; with the last page's choice svnserve is
     * started for it when a checkout goes through that profile.
     */
    @Test
    public void localRepositoryIsSetUpAndServed() throws Exception {
        final ProjectContext3 application = application();
        final File repository = new File(home, "local-repo");
        final SvnExecutables tools = application.getTreeModel().getSvnserve();
        final MainWindowModel model = (MainWindowModel) onEdt(new Callable() {
            public Object call() {
                MainWindowModel wizard = new MainWindowModel(tools, application.getSecondaryCache(), source);
                // The wizard's dialog window (which initializes the page it shows), packed: the
                // notice on its first page wraps, and shows its whole text.
                wizard.initialize();
                JFrame window = new JFrame();
                window.getContentPane().add(wizard.createComponent());
                wizard.onShow();
                window.pack();
                JTextPane notice = (JTextPane) HistoryCompareJobsTest.findAll(window, JTextPane.class).get(0);
                assertTrue(window.getWidth() + " px wide", window.getWidth() < 1000);
                assertTrue(notice.getHeight() + " px high", notice.getHeight() >= notice.getPreferredSize().height);
                List fields = textFields(wizard.getCurrentItem().getComponent(), new ArrayList());
                ((javax.swing.text.JTextComponent) fields.get(0)).setText(onPath("svnadmin").getPath());
                ((javax.swing.text.JTextComponent) fields.get(1)).setText(onPath("svnserve").getPath());
                ItemPage.goNext(wizard);
                return wizard;
            }
        });
        // The executables are checked in the background before the wizard goes on.
        for (int i = 0; i < 200 && !(onEdt(new Callable() {
            public Object call() {
                return model.getCurrentItem();
            }
        }) instanceof NewRepositoryStep); i++) {
            Thread.sleep(50);
        }
        onEdt(new Callable() {
            public Object call() {
                assertTrue(String.valueOf(model.getCurrentItem()), model.getCurrentItem() instanceof NewRepositoryStep);
                ((javax.swing.text.JTextComponent) textFields(model.getCurrentItem().getComponent(), new ArrayList()).get(0)).setText(repository.getPath());
                ItemPage.goNext(model);
                List fields = textFields(model.getCurrentItem().getComponent(), new ArrayList());
                ((javax.swing.text.JTextComponent) fields.get(0)).setText("alice");
                ((javax.swing.text.JTextComponent) fields.get(1)).setText("secret");
                // "Finish": the repository is created in the background.
                ItemPage.goFinish(model);
                return null;
            }
        });
        for (int i = 0; i < 200 && model.getCurrentItem2() == null; i++) {
            onEdt(new Callable() {
                public Object call() {
                    return null;
                }
            });
            Thread.sleep(50);
        }
        // The last page's choice: svnserve starts with the program for this repository.
        model.getCurrentItem2().getStartupSettings().setAutoStart(true);
        model.getCurrentItem2().getStartupSettings().setRepositoryDirectory(repository);
        assertTrue(shown.toString(), shown.isEmpty());
        String passwd = new String(Files.readAllBytes(new File(repository, "conf/passwd").toPath()), "UTF-8");
        assertTrue(passwd, passwd.contains("alice = secret"));

        File wc = new File(home, "local-wc");
        final List results = new ArrayList();
        try {
            new CheckoutLocationTask(model.getCurrentItem2().getLocation(), RepositoryPath.ROOT, null, wc, ChoiceMode.INFINITY, false,
                new Runnable() {
                    public void run() {
                    }
                }, new ItemResolver2() {
                    public Resolution resolve(ContextMenuProvider item) {
                        return recorder(results);
                    }
                }, application.createPanel(workspace(wc)).getErrorLog().createProjectContext(null, source, application), source)
                .execute(NullProgressMonitor.getInstance(), new OneShotFlag());
        } finally {
            application.getSelectionModel2().stopServer(3690, true);
        }
        assertTrue(shown.toString(), shown.isEmpty());
        assertEquals("[Checked out revision 0]", results.toString());
        assertTrue(new File(wc, ".svn").isDirectory());
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Project > Check Out... as a user goes through it: Next on the repository page (the recent
     * profile), on the location page once it lists the root's files, on the target directory page
     * with the directory typed in and on the project page with its choice (a managed working copy,
     * or "Export only"), then Finish on the summary. The summary names no project for a working copy
     * not managed as one, and the target's name for a managed one.
     */
    private static void checkOutThroughTheWizard(File target, boolean export) throws Exception {
        Window dialog = targetPage(target);
        click(dialog, "Next >");
        if (!export) {
            click(dialog, CheckOutStrings.getWorkingCopyUnmanagedOption());
            click(dialog, "Next >");
            List summary = summary(dialog);
            assertTrue(summary.toString(), summary.contains("<No Project>"));
            click(dialog, "< Back");
        }
        click(dialog, export ? CheckOutStrings.getExportOnlyOption() : CheckOutStrings.getWorkingCopyManagedOption());
        click(dialog, "Next >");
        List summary = summary(dialog);
        assertTrue(summary.toString(), export || summary.contains(target.getName()));
        click(dialog, "Finish");
    }

    /** The check-out wizard, opened from the main window, on its target directory page with the directory typed in. */
    private static Window targetPage(File target) throws Exception {
        menu(mainWindow(), Message.checkout);
        Window dialog = dialog(CheckOutStrings.getCheckOutProjectTitle());
        click(dialog, "Next >");
        await(dialog, JTable.class, null);
        click(dialog, "Next >");
        // The repository root is neither trunk, branch nor tag: the user confirms it.
        click(dialog(CheckOutStrings.getCheckOutCommand()), CheckOutStrings.getCheckOutButton());
        type(dialog, target.getPath());
        return dialog;
    }

    /** The main window as the program opens it at its start, with no project yet; the repository's profile is the recent one. */
    private static MainFrame mainWindow() throws Exception {
        return (MainFrame) onEdt(new Callable() {
            public Object call() {
                RepositoryProfiles profiles = application().getSecondaryCache();
                SvnLocation profile = new SvnLocation(profiles.getSettings(), "localhost", url.getPath(), new Integer(url.getPort()), null);
                profiles.getMutableProfiles().add(0, profile);
                profiles.setRecentProfile(profile);
                return MainFrame.create(application());
            }
        });
    }

    /** Runs the main window's action as its menu item does once it is enabled (later on the event thread: a dialog it opens does not block). */
    private static void menu(MainFrame frame, ActionId id) throws Exception {
        final ConfirmableAction action = MainFrame.actionFactoryOf(frame).resolveAction(id);
        for (int i = 0; i < 100 && !action.isEnabled(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(null);
            }
        });
    }

    /** The showing dialog with the title, or the main window whose title starts with the text (waits up to ten seconds). */
    private static Window dialog(String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && (window instanceof java.awt.Dialog ? title.equals(((java.awt.Dialog) window).getTitle())
                        : window instanceof MainFrame && ((MainFrame) window).getTitle().startsWith(title))) {
                    return window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * The first showing and enabled component of the type in the window, once there is one (up to
     * ten seconds): a button with the text, a table with rows, an editable text field.
     */
    private static Component await(final Window window, final Class type, final String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            Component found = (Component) onEdt(new Callable() {
                public Object call() {
                    List all = HistoryCompareJobsTest.findAll(window, type);
                    for (int j = 0; j < all.size(); j++) {
                        Component c = (Component) all.get(j);
                        if (c.isShowing() && c.isEnabled() && (text == null || text.equals(((AbstractButton) c).getText()))
                                && (!(c instanceof JTable) || ((JTable) c).getRowCount() > 0)
                                && (!(c instanceof JTextField) || ((JTextField) c).isEditable())) {
                            return c;
                        }
                    }
                    return null;
                }
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getName() + " " + text);
    }

    /** Clicks the window's button with the text once it shows enabled (later on the event thread: a dialog it opens does not block). */
    private static void click(Window window, String text) throws Exception {
        final AbstractButton button = (AbstractButton) await(window, AbstractButton.class, text);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** The texts of the summary page's fields, once it shows (its Finish enabled). */
    private static List summary(final Window window) throws Exception {
        await(window, AbstractButton.class, "Finish");
        return (List) onEdt(new Callable() {
            public Object call() {
                List texts = new ArrayList();
                List fields = HistoryCompareJobsTest.findAll(window, JTextField.class);
                for (int i = 0; i < fields.size(); i++) {
                    if (((JTextField) fields.get(i)).isShowing()) {
                        texts.add(((JTextField) fields.get(i)).getText());
                    }
                }
                return texts;
            }
        });
    }

    /** Selects the directory at the repository path in the window's tree, each row expanded, once it is listed (up to ten seconds). */
    private static void choose(Window window, final String path) throws Exception {
        final JTree tree = (JTree) HistoryCompareJobsTest.findAll(window, JTree.class).get(0);
        final boolean[] found = new boolean[1];
        for (int i = 0; i < 100 && !found[0]; i++) {
            Thread.sleep(100);
            onEdt(new Callable() {
                public Object call() {
                    for (int row = 0; row < tree.getRowCount() && !found[0]; row++) {
                        tree.expandRow(row);
                        Object node = ((ValueWrapper) tree.getPathForRow(row).getLastPathComponent()).getValue();
                        if (node instanceof TreeNode2 && path.equals(((TreeNode2) node).getNodeModel().getPath())) {
                            tree.setSelectionRow(row);
                            found[0] = true;
                        }
                    }
                    return null;
                }
            });
        }
        assertTrue(path, found[0]);
    }

    /** Types the text into the window's first showing editable field. */
    private static void type(Window window, final String text) throws Exception {
        final JTextField field = (JTextField) await(window, JTextField.class, null);
        onEdt(new Callable() {
            public Object call() {
                field.setText(text);
                return null;
            }
        });
    }

    /**
     * The directories the main window's tree lists under the project, each expanded, once they are
     * the expected ones (up to ten seconds, as a directory is scanned when it is expanded); the
     * project is the tree's first row.
     */
    private static List directories(final MainFrame frame, String expected) throws Exception {
        final List labels = new ArrayList();
        for (int i = 0; i < 100 && !labels.toString().equals(expected); i++) {
            Thread.sleep(100);
            onEdt(new Callable() {
                public Object call() {
                    JTree tree = frame.getHistory().getTree();
                    labels.clear();
                    for (int row = 0; row < tree.getRowCount(); row++) {
                        tree.expandRow(row);
                        Object item = ((ValueWrapper) tree.getPathForRow(row).getLastPathComponent()).getValue();
                        assertTrue(String.valueOf(item), row > 0 || item instanceof ProjectNode);
                        if (row > 0) {
                            labels.add(((TreeItem) item).getLabel());
                        }
                    }
                    return null;
                }
            });
        }
        return labels;
    }

    /** Closes the windows the job opened. */
    private static void closeWindows() throws Exception {
        onEdt(new Callable() {
            public Object call() {
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
                return null;
            }
        });
    }

    /** A working copy of the repository, checked out by the program's checkout task. */
    private static File checkout() throws Exception {
        File wc = new File(home, "wc" + (++count));
        final List results = new ArrayList();
        ItemResolver2 output = new ItemResolver2() {
            public Resolution resolve(ContextMenuProvider item) {
                return recorder(results);
            }
        };
        new CheckoutLocationTask(Handler3.fromEncodedUrl(url.toString()), RepositoryPath.ROOT, null, wc, ChoiceMode.INFINITY, false,
                new Runnable() {
                    public void run() {
                    }
                }, output, pool, source).execute(NullProgressMonitor.getInstance(), new OneShotFlag());
        assertTrue(shown.toString(), shown.isEmpty());
        assertEquals("[Checked out revision 3]", results.toString());
        return wc;
    }

    private static Resolution recorder(final List results) {
        return new Resolution() {
            public void onSelection(ItemMetadata pair) {
            }

            public void onOperation(NotifyAction file, ChangeEntry2 diff, String content) {
            }

            public void onStateChanged(String message, boolean success) {
                results.add(message);
            }
        };
    }

    /** Shows each dialog to the test's user, who answers and presses OK. */
    private static final ActionSource source = new ActionSource() {
        public int show(DialogPanel panel) {
            try {
                if (answer == null) {
                    shown.add(panel.getTitle());
                    return 1;
                }
                answer.answer(panel);
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                answer = null;
            }
            return 2;
        }

        public void toFront() {
        }
    };

    /**
     * The main window's part in a command on its working copy: its command queue, sessions and
     * output (MainFrame builds the same from its project).
     */
    private static Object proxy(Class type, final InvocationHandler answers) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
                Object answer = answers.invoke(proxy, method, args);
                return answer == null && method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : answer;
            }
        });
    }

    private static ModelSource workspace(final File root) {
        final CommandQueueController queue = CommandQueueController.createDefault();
        final List output = new ArrayList();
        InvocationHandler handler = new InvocationHandler() {
            public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
                String name = method.getName();
                if (name.equals("getRepository2")) {
                    return queue;
                } else if (name.equals("getDataSource")) {
                    return pool;
                } else if (name.equals("getSettings")) {
                    return source;
                } else if (name.equals("getContext")) {
                    return new Context(root);
                } else if (name.equals("getObserver")) {
                    return new OutputObserver(recorder(output), new Context(root));
                } else if (name.equals("refresh")) {
                    return null;
                } else if (name.equals("create") || name.equals("findEntry")) {
                    return application().getPathResolver().findLayout((Handler3) args[0], ((Boolean) args[1]).booleanValue());
                } else if (method.isDefault()) {
                    return InvocationHandler.invokeDefault(proxy, method, args);
                }
                throw new UnsupportedOperationException(name);
            }
        };
        return (ModelSource) Proxy.newProxyInstance(ModelSource.class.getClassLoader(), new Class[]{ModelSource.class}, handler);
    }

    /** The view of the main window over the workspace; it registers the actions built on it. */
    private static ViewContext view(final ModelSource workspace) {
        return (ViewContext) proxy(ViewContext.class, new InvocationHandler() {
            public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
                return method.getName().equals("getWorkspace") ? workspace : null;
            }
        });
    }

    /** The selected changes: the files of the working-copy root. */
    private static SelectionState2 selection(String name) {
        return new SelectionState2(Collections.singletonList(new ChangeItem(SynchronizedModel.of(null), FilePath.of(name))));
    }

    /** The tree's selected directory: the working-copy root. */
    private static CommandContext root() {
        return new CommandContext(new FileNode(SynchronizedModel.of(null), null));
    }

    private static ProjectContext3 application;

    /** The application context, as the launcher builds it over the settings home. */
    private static ProjectContext3 application() {
        if (application == null) {
            application = new ProjectContext3(new HashSet(), InstallationPaths.of(home, home, home, home));
        }
        return application;
    }

    private static File onPath(String name) {
        String[] dirs = System.getenv("PATH").split(File.pathSeparator);
        for (int i = 0; i < dirs.length; i++) {
            if (new File(dirs[i], name).canExecute()) {
                return new File(dirs[i], name);
            }
        }
        throw new AssertionError(name + " not on the PATH");
    }

    private static Object onEdt(final Callable call) throws Exception {
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = call.call();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return result[0];
    }

    /** Waits up to ten seconds for the working-copy property to take the value. */
    private static void assertProperty(String expected, File file, String name) throws Exception {
        String value = null;
        for (int i = 0; i < 200; i++) {
            SVNPropertyData data = SVNClientManager.newInstance().getWCClient().doGetProperty(file, name, SVNRevision.WORKING, SVNRevision.WORKING);
            value = data != null ? SVNPropertyValue.getPropertyAsString(data.getValue()) : null;
            if (expected == null ? value == null : expected.equals(value)) {
                break;
            }
            Thread.sleep(50);
        }
        assertTrue(shown.toString(), shown.isEmpty());
        assertEquals(expected, value);
    }

    /** The button of the dialog's component that shows the text. */
    /** The text field that follows the label starting with the text, in the order the panel holds them. */
    private static javax.swing.text.JTextComponent labelled(DialogPanel panel, String label) {
        List components = all(panel.createComponent(), new ArrayList());
        for (int i = 0; i < components.size(); i++) {
            if (components.get(i) instanceof javax.swing.JLabel && String.valueOf(((javax.swing.JLabel) components.get(i)).getText()).startsWith(label)) {
                for (int j = i + 1; j < components.size(); j++) {
                    if (components.get(j) instanceof javax.swing.JTextField) {
                        return (javax.swing.text.JTextComponent) components.get(j);
                    }
                }
            }
        }
        throw new AssertionError(label);
    }

    private static List all(Container container, List found) {
        for (Component child : container.getComponents()) {
            found.add(child);
            if (child instanceof Container) {
                all((Container) child, found);
            }
        }
        return found;
    }

    private static AbstractButton button(DialogPanel panel, String text) {
        AbstractButton button = find(panel.createComponent(), text);
        assertTrue(text, button != null);
        return button;
    }

    private static JTextArea textArea(Container container) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JTextArea && ((JTextArea) children[i]).isEditable()) {
                return (JTextArea) children[i];
            }
            if (children[i] instanceof Container && textArea((Container) children[i]) != null) {
                return textArea((Container) children[i]);
            }
        }
        return null;
    }

    private static List textFields(Container container, List found) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof javax.swing.JTextField) {
                found.add(children[i]);
            } else if (children[i] instanceof Container) {
                textFields((Container) children[i], found);
            }
        }
        return found;
    }

    private static AbstractButton find(Container container, String text) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof AbstractButton && text.equals(((AbstractButton) children[i]).getText())) {
                return (AbstractButton) children[i];
            }
            if (children[i] instanceof Container) {
                AbstractButton found = find((Container) children[i], text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
