/*
 * Decides what the application shows at startup and when a file is handed to it. onFileSelected
 * queues a LoadTask on the event thread, and onCleared builds a new main frame and asks which
 * projects to open. openStartupTarget opens the file's project if a file is given, otherwise the
 * MainWindowModel dialog or the configured startup mode. restoreSession warns about settings files
 * that could not be read, links the root to the found frame and queues a RestoreTask. Classes in
 * the package use the static helpers to reach the application, find a frame for a file and call
 * openStartupTarget.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class StartupListener implements FileSelectionListener {
    private static final Logger2 LOG = LoggerFactory2.getLogger("talvatra.startup");
    private final ProjectContext3 application;

    public StartupListener(ProjectContext3 application) {
        this.application = Guard.requireNonNull(application);
    }

    public void onFileSelected(File file, boolean openDefaults) {
        // The work is queued for later on the event thread, so callers on any thread can hand in a
        // file.
        EdtCheck.runLaterOnEdt(new LoadTask(this, file, openDefaults));
    }

    public void onCleared() {
        // Must run on the event thread, because it creates a frame and shows a modal project
        // dialog.
        EdtCheck.assertEdt();
        addStartupProjects(MainFrame.create(application));
    }

    public void restoreSession(File file, RevisionSpec revisionSpec, Set set) {
        // The frame lookup runs on the event thread, and its result is returned here for the rest
        // of the restore.
        MainFrame frame = (MainFrame) EdtCheck.callOnEdt(new FindTask(this));
        ActionSource source = frame.getActionSource();

        reportUnreadableSettings(revisionSpec, set, source);
        application.getRoot().link(source);

        EdtCheck.runLaterOnEdt(new RestoreTask(this, frame, file));
    }

    private void openStartupTarget(MainFrame frame, File file, boolean openDefaults) {
        EdtCheck.assertEdt();
        ActionSource source = frame.getActionSource();

        ProfileImporter.importProfiles(source, application.getModelFactory());

        // A given file takes precedence over the dialog and the startup mode below.
        if (file != null) {
            Monitor project = ChangeUtil.findBestMatch(application.getWorkspace().getGroup(), file, false);
            RepositoryPath path;
            // When no known project matches the file, a new project is created for the file itself
            // and no relative path is passed to the frame.
            if (project == null) {
                project = Monitor.create(file, application.getStatusContext());
                path = null;
            } else {
                path = PathUtils.relativePath(project.getRoot(), file);
            }

            frame.reset();
            frame.apply(project, path);
            return;
        }

        // A confirmed dialog ends startup here, after running the create-module action when the
        // model is busy; a cancelled one falls through to the defaults.
        if (MainWindowModel.buildNavigationBar()) {
            MainWindowModel windowModel = new MainWindowModel(application.getConfig(), application
                    .getModelFactory(), source);
            if (MessageDialogs.showDialog(windowModel, source)) {
                if (windowModel.isBusy()) {
                    frame.getToolbarController().resolveAction(Message.createModule).actionPerformed(null);
                }
                return;
            }
        }

        // Without openDefaults, the startup mode is never consulted.
        if (!openDefaults) {
            return;
        }

        // SHOW_WELCOME_DIALOG asks which projects to open, OPEN_LAST_PROJECT reopens the last one, and any
        // other mode opens nothing.
        StartupMode mode = application.getTreeModel().getStartup().getStartupMode();
        if (mode == StartupMode.SHOW_WELCOME_DIALOG) {
            removeObsoleteProjects(source, LOG);
            addStartupProjects(frame);
        } else if (mode == StartupMode.OPEN_LAST_PROJECT) {
            removeObsoleteProjects(source, LOG);
            Monitor project = application.getWorkspace().getLastProject();

            if (project != null) {
                frame.reset();
                frame.apply(project, null);
            }

        }
    }

    private void reportUnreadableSettings(RevisionSpec revisionSpec, Set set, ActionSource source) {
        // Names are sorted, and "file" becomes plural for more than one; for {b.xml, a.xml} the
        // message starts "Following settings files could not be read: ", then the Formatter2 list
        // of a.xml and b.xml, then a period.
        if (set.size() > 0) {
            List list = new ArrayList(set.size());
            for (Iterator it = set.iterator(); it.hasNext();) {
                File file = (File) it.next();
                list.add(file.getName());
            }

            Collections.sort(list);

            StringBuffer buffer = new StringBuffer();
            buffer.append("Following settings file");

            if (set.size() > 1) {
                buffer.append("s");
            }

            buffer.append(" could not be read: ");
            Formatter2.appendEnglishList(list, buffer);
            buffer.append(".");
            MessageDialogs.showWarningDialog("Settings", buffer.toString(),
                    "Backup files are created for further investigation.", source);
        }

        // The revision spec is applied whether or not any settings file failed; only null skips
        // it.
        if (revisionSpec != null) {
            revisionSpec.apply(source);
        }
    }

    /**
     * Runs only when the startup setting asks for it and getFilteredTargets finds projects. The
     * user confirms in a dialog which of them to remove, and each removed name and root is logged.
     */
    private void removeObsoleteProjects(ActionSource source, Logger2 logger) {
        if (!application.getTreeModel().getStartup().isRemoveObsoleteProjects()) {
            return;
        }

        Workspace2 workspace = application.getWorkspace();
        Collection collection = ChangeUtil.getFilteredTargets(workspace.getGroup());
        if (collection.isEmpty()) {
            return;
        }

        ObsoleteList obsoleteList = new ObsoleteList(collection);
        if (!MessageDialogs.showDialog(obsoleteList, source)) {
            return;
        }

        for (Iterator it = obsoleteList.getProjects().iterator(); it.hasNext();) {
            Monitor project = (Monitor) it.next();
            // A chosen project that the workspace no longer contains is skipped without removal or
            // log entry.
            if (workspace.getProjects().contains(project)) {
                workspace.removeProject(project);
                logger.info(new StringBuffer().append("Removed obsolete project '").append(project.getName())
                        .append(" (").append(project.getRoot()).append(").").toString());
            }
        }
    }

    private void addStartupProjects(MainFrame frame) {
        ActionSource source = frame.getActionSource();
        ProjectList projectList = new ProjectList(application.getWorkspace());

        // Cancelling the project list leaves the frame as it is and runs no action.
        if (!MessageDialogs.showDialog(projectList, source)) {
            return;
        }

        List list = projectList.getSelectedItems();

        // With no projects chosen, the chosen welcome option runs: check out, create a project from a
        // working copy, or create a module in the repository.
        if (list.size() > 0) {
            for (Iterator it = list.iterator(); it.hasNext();) {
                Monitor project = (Monitor) it.next();
                // Each chosen project is opened through ChangeApplierUtil with Boolean.TRUE and a
                // fresh view from createView.
                ChangeApplierUtil.executeAction(project, frame, Boolean.TRUE, application.getJobQueue(), application
                        .createView());
            }

        } else if (projectList.isFirstOptionSelected()) {
            frame.getToolbarController().resolveAction(Message.checkout).actionPerformed(null);
        } else if (projectList.isSecondOptionSelected()) {
            frame.getToolbarController().resolveAction(Message.createProject).actionPerformed(null);
        } else {
            frame.getToolbarController().resolveAction(Message.createModule).actionPerformed(null);
        }
    }

    /**
     * Returns the first main frame among the project's windows whose project root gives a non-null
     * relative path for the file. Other window types and frames without a project are skipped, and
     * null comes back when nothing matches.
     */
    private static MainFrame findWindowForFile(ProjectContext3 context, File file) {
        Guard.requireNonNull(file);

        Collection collection = context.getJobQueue().getProject().getWindows();
        for (Iterator it = collection.iterator(); it.hasNext();) {
            Object node = it.next();

            if (!(node instanceof MainFrame)) {
                continue;
            }

            MainFrame frame = (MainFrame) node;
            Monitor project = frame.getProject();
            if (project == null) {
                continue;
            }

            if (PathUtils.relativePath(project.getRoot(), file) != null) {
                return frame;
            }
        }

        return null;
    }

    static ProjectContext3 getApplication(StartupListener listener) {
        return listener.application;
    }

    static MainFrame lookupWindow(ProjectContext3 context, File file) {
        return findWindowForFile(context, file);
    }

    static void openFileIn(StartupListener listener, MainFrame frame, File file, boolean openDefaults) {
        listener.openStartupTarget(frame, file, openDefaults);
    }
}
