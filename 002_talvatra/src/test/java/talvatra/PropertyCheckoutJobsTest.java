package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * The property jobs, check out, create module and the local repository set-up: each through the
 * command its action builds, run as the main window runs it (an Operations task on a command
 * queue, its dialog step on the event thread), against a repository that svnserve serves.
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
        url = ExportTest.serve(ExportTest.createRepository(new File(home, "property-repo"), "a.txt", "hello\n"));
        pool = ExportTest.createPool(shown);
    }

    /** Job 44, check out: CheckoutTask2, with the sessions the project defaults build, writes a working copy. */
    @Test
    public void checkoutWritesAWorkingCopy() throws Exception {
        File wc = checkout();

        assertEquals("hello\n", new String(Files.readAllBytes(new File(wc, "a.txt").toPath()), "UTF-8"));
        SVNStatus status = SVNClientManager.newInstance().getStatusClient().doStatus(new File(wc, "a.txt"), false);
        assertEquals(SVNStatusType.STATUS_NORMAL, status.getContentsStatus());
    }

    /** Job 35, edit properties: PropertiesEditAction loads the file's properties, the property the user adds is written. */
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
        onEdt(new Callable() {
            public Object call() {
                new PropertiesEditAction(view, source).applyNode(view, selection("a.txt"));
                return null;
            }
        });
        assertProperty("carol", file, "reviewer");
        assertProperty("alice", file, "owner");
    }

    /** Job 44, check out: in the check-out dialog a chosen repository profile leads on to the location page. */
    @Test
    public void checkoutDialogGoesOnFromTheRepositoryPage() throws Exception {
        final ProjectContext3 application = application();
        final ModelSource workspace = workspace(home);
        final CommitController dialog = (CommitController) onEdt(new Callable() {
            public Object call() {
                RepositoryProfiles profiles = application.getSecondaryCache();
                SvnLocation profile = new SvnLocation(profiles.getSettings(), "localhost", url.getPath(), new Integer(url.getPort()), null);
                profiles.getMutableProfiles().add(0, profile);
                profiles.setRecentProfile(profile);
                AggregateContext settings = new AggregateContext((HasStatusModel) proxy(HasStatusModel.class, new InvocationHandler() {
                    public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
                        return null;
                    }
                }), application.getTreeModel(), application.getSelectionModel(), application.getStatusContext(), application.asCommandSource());
                CommitController dialog = new CommitController(workspace, settings, application.createView(), application.getWorkspace(),
                        application.createPanel(workspace), source);
                // The dialog's window.
                new JFrame().getContentPane().add(dialog.createComponent());
                dialog.onShow();
                // "Next >" with the profile chosen.
                ItemPage.goPrevious(dialog);
                return dialog;
            }
        });
        for (int i = 0; i < 200 && !(onEdt(new Callable() {
            public Object call() {
                return dialog.getCurrentItem();
            }
        }) instanceof ResolveConflictPanel); i++) {
            Thread.sleep(50);
        }
        assertTrue(shown.toString(), shown.isEmpty());
        assertTrue(String.valueOf(dialog.getCurrentItem()), dialog.getCurrentItem() instanceof ResolveConflictPanel);
    }

    /** Job 36, EOL-style: EolStyleChanger reads the style, its dialog's choice is set as svn:eol-style. */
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

    /** Job 37, executable: ExecutablePropertyCommand reads svn:executable, its dialog's choice is set. */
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

    /** Job 38, keyword substitution: KeywordScanner reads svn:keywords, the keywords the dialog sets are written. */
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

    /** Job 39, MIME type: MimeTypeAction on the selected file sets svn:mime-type as its dialog chooses. */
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

    /** Job 40, needs-lock: NeedsLockProperty on the selected file sets svn:needs-lock as its dialog chooses. */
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

    /** Job 41, externals: ExternalsPropertyHandler loads svn:externals of the directory; an external entered as the fields are labelled is listed under the columns of those names and written. */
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

    /** Job 42, merge info: MergeInfoPropertyLoader loads svn:mergeinfo of the item, the dialog's text is written. */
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

    /** Job 43, bug-tracker properties: BugtraqPropertiesAction loads the directory's properties, the dialog's settings are written. */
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
     * Job 46, create module: the wizard's pages (directory, repository, location) lead to
     * FileEditorController's command, which checks the chosen repository directory out into the
     * local directory in place and opens it as a project.
     */
    @Test
    public void moduleIsCreatedInPlace() throws Exception {
        final ProjectContext3 application = application();
        final File dir = new File(home, "module");
        dir.mkdirs();
        Files.write(new File(dir, "new.txt").toPath(), "local\n".getBytes("UTF-8"));
        final ModelSource workspace = workspace(dir);
        final List opened = new ArrayList();
        final ProjectContext project = (ProjectContext) proxy(ProjectContext.class, new InvocationHandler() {
            public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
                if (method.getName().equals("getSettings")) {
                    return source;
                } else if (method.getName().equals("apply")) {
                    opened.add(((Monitor) args[0]).getRoot());
                } else if (method.getName().equals("resolve")) {
                    return recorder(new ArrayList());
                }
                return null;
            }
        });
        final FileEditorController wizard = (FileEditorController) onEdt(new Callable() {
            public Object call() {
                RepositoryProfiles profiles = application.getSecondaryCache();
                SvnLocation profile = new SvnLocation(profiles.getSettings(), "localhost", url.getPath(), new Integer(url.getPort()), null);
                profiles.getMutableProfiles().add(0, profile);
                profiles.setRecentProfile(profile);
                FileEditorController wizard = new FileEditorController(workspace, application.getWorkspace(), application.createPanel(workspace), source);
                // The wizard's dialog window.
                new JFrame().getContentPane().add(wizard.createComponent());
                wizard.onShow();
                textField(wizard.getCurrentItem().getComponent()).setText(dir.getPath());
                // "Next >" on the directory page, then on the repository page.
                ItemPage.goPrevious(wizard);
                ItemPage.goPrevious(wizard);
                return wizard;
            }
        });
        assertTrue(String.valueOf(wizard.getCurrentItem()), wizard.getCurrentItem() instanceof SettingsPanel);
        SessionTask2 task = (SessionTask2) onEdt(new Callable() {
            public Object call() {
                // The location page's save step with the repository root chosen in its tree.
                wizard.setTarget(RepositoryPath.ROOT);
                wizard.invokeLater();
                assertTrue(String.valueOf(wizard.getCurrentItem()), wizard.getCurrentItem() instanceof FilePathEditor);
                return wizard.createCommand(project);
            }
        });
        task.execute(NullProgressMonitor.getInstance(), new OneShotFlag());
        onEdt(new Callable() {
            public Object call() {
                return null;
            }
        });

        assertTrue(shown.toString(), shown.isEmpty());
        assertEquals(Collections.singletonList(dir), opened);
        assertEquals(SVNStatusType.STATUS_NORMAL, SVNClientManager.newInstance().getStatusClient().doStatus(new File(dir, "a.txt"), false).getContentsStatus());
        assertEquals(SVNStatusType.STATUS_UNVERSIONED, SVNClientManager.newInstance().getStatusClient().doStatus(new File(dir, "new.txt"), false).getContentsStatus());
    }

    /**
     * Job 47, set up a local repository: the wizard's pages (executables, directory, user) have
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
                // The wizard's dialog window (which initializes the page it shows).
                wizard.initialize();
                new JFrame().getContentPane().add(wizard.createComponent());
                wizard.onShow();
                List fields = textFields(wizard.getCurrentItem().getComponent(), new ArrayList());
                ((javax.swing.text.JTextComponent) fields.get(0)).setText(onPath("svnadmin").getPath());
                ((javax.swing.text.JTextComponent) fields.get(1)).setText(onPath("svnserve").getPath());
                ItemPage.goPrevious(wizard);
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
                ItemPage.goPrevious(model);
                List fields = textFields(model.getCurrentItem().getComponent(), new ArrayList());
                ((javax.swing.text.JTextComponent) fields.get(0)).setText("alice");
                ((javax.swing.text.JTextComponent) fields.get(1)).setText("secret");
                // "Finish": the repository is created in the background.
                ItemPage.goNext(model);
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
            new CheckoutTask2(model.getCurrentItem2().getLocation(), RepositoryPath.ROOT, null, wc, ChoiceMode.INFINITY, false,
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

    /** A working copy of the repository, checked out by the program's checkout task. */
    private static File checkout() throws Exception {
        File wc = new File(home, "wc" + (++count));
        final List results = new ArrayList();
        ItemResolver2 output = new ItemResolver2() {
            public Resolution resolve(ContextMenuProvider item) {
                return recorder(results);
            }
        };
        new CheckoutTask2(Handler3.fromEncodedUrl(url.toString()), RepositoryPath.ROOT, null, wc, ChoiceMode.INFINITY, false,
                new Runnable() {
                    public void run() {
                    }
                }, output, pool, source).execute(NullProgressMonitor.getInstance(), new OneShotFlag());
        assertTrue(shown.toString(), shown.isEmpty());
        assertEquals("[Checked out revision 1]", results.toString());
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

    private static javax.swing.text.JTextComponent textField(Container container) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof javax.swing.JTextField) {
                return (javax.swing.JTextField) children[i];
            }
            if (children[i] instanceof Container) {
                javax.swing.text.JTextComponent found = textField((Container) children[i]);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
