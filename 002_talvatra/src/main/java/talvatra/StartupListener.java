package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Handles the startup file selection and session restore, sending UI work to the event dispatch
 * thread.
 */
final class StartupListener implements FileSelectionListener {
    private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.startup");
    private final ProjectContext3 application;

    public StartupListener(ProjectContext3 application) {
        this.application = (ProjectContext3) Guard.requireNonNull(application);
    }

    public void onFileSelected(File file, boolean openDefaults) {
        EdtCheck.invokeLater(new LoadTask(this, file, openDefaults));
    }

    public void onCleared() {
        EdtCheck.ensureEventDispatchThread();
        addStartupProjects(MainFrame.forContext(application));
    }

    /**
     * Called off the event thread: the frame is looked up synchronously, and then the restore is
     * queued.
     */
    public void restoreSession(File file, RevisionSpec revisionSpec, Set set) {
        MainFrame frame = (MainFrame) EdtCheck.invokeAndWait(new FindTask(this));
        ActionSource source = frame.getActionSource();

        reportUnreadableSettings(revisionSpec, set, source);
        application.getRoot().initialize(source);

        EdtCheck.invokeLater(new RestoreTask(this, frame, file));
    }

    private void openStartupTarget(MainFrame frame, File file, boolean openDefaults) {
        EdtCheck.ensureEventDispatchThread();
        ActionSource source = frame.getActionSource();

        ProfileImporter.importProfiles(source, application.getModelFactory());

        // An explicit file wins: it opens its known project at the matching path, or a new project
        // rooted at the file.
        if (file != null) {
            Monitor project = ChangeUtil.findProject(application.getWorkspace().getProjects(), file, false);
            RepositoryPath path;
            if (project == null) {
                project = Monitor.create(file, application.getWorkingCopyIndex());
                path = null;
            } else {
                path = EntryUtil.resolve(project.getPath(), file);
            }

            frame.reset();
            frame.open(project, path);
            return;
        }

        // If the welcome dialog is confirmed, default opening is skipped; a busy model then runs
        // the frame's default action.
        if (MainWindowModel.shouldShow()) {
            MainWindowModel windowModel = new MainWindowModel(application.getServices().getRegistry(), application
                    .getModelFactory(), source);
            if (MessageDialogs.showDialog(windowModel, source)) {
                if (windowModel.isBusy()) {
                    frame.getActionSet().getDefaultAction().actionPerformed(null);
                }
                return;
            }
        }

        if (!openDefaults) {
            return;
        }

        // RESTORE_SESSION asks which projects to open, OPEN_PROJECT reopens the last one, and any
        // other mode opens nothing.
        StartupMode mode = application.getServices().getConfig().getStartupMode();
        if (mode == StartupMode.RESTORE_SESSION) {
            removeObsoleteProjects(source, LOG);
            addStartupProjects(frame);
        } else if (mode == StartupMode.OPEN_PROJECT) {
            removeObsoleteProjects(source, LOG);
            Monitor project = application.getWorkspace().getLastProject();

            if (project != null) {
                frame.reset();
                frame.open(project, null);
            }

        }
    }

    private void reportUnreadableSettings(RevisionSpec revisionSpec, Set set, ActionSource source) {
        // File names are sorted, and "file" is pluralised only when there are two or more.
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
            Formatter2.appendList(list, buffer);
            buffer.append(".");
            MessageDialogs.showWarningDialog("Settings", buffer.toString(),
                    "Backup files are created for further investigation.", source);
        }

        // A revision spec, if given, is applied even when no settings failed to load.
        if (revisionSpec != null) {
            revisionSpec.apply(source);
        }
    }

    private void removeObsoleteProjects(ActionSource source, Logger2 logger) {
        if (!application.getServices().getConfig().isRemoveObsolete()) {
            return;
        }

        Workspace2 workspace = application.getWorkspace();
        Collection collection = ChangeUtil.findObsolete(workspace.getProjects());
        if (collection.isEmpty()) {
            return;
        }

        ObsoleteList obsoleteList = new ObsoleteList(collection);
        if (!MessageDialogs.showDialog(obsoleteList, source)) {
            return;
        }

        for (Iterator it = obsoleteList.getProjects().iterator(); it.hasNext();) {
            Monitor project = (Monitor) it.next();
            // Checks again after the dialog, since the project list may have changed meanwhile.
            if (ChangeUtil.isObsolete(workspace.getProjects(), project)) {
                workspace.cleanup();
                logger.info(new StringBuffer().append("Removed obsolete project '").append(project.getName())
                        .append(" (").append(project.getPath()).append(").").toString());
            }
        }
    }

    private void addStartupProjects(MainFrame frame) {
        ActionSource source = frame.getActionSource();
        ProjectList projectList = new ProjectList(application.getWorkspace());

        if (!MessageDialogs.showDialog(projectList, source)) {
            return;
        }

        List list = projectList.getProjects();

        // With no projects chosen, the message explains why: there are no working copies, the
        // workspace is empty, or no projects exist.
        if (list.size() > 0) {
            for (Iterator it = list.iterator(); it.hasNext();) {
                Monitor project = (Monitor) it.next();
                ChangeApplierUtil.apply(project, frame, Boolean.TRUE, application.getTagManager(), application
                        .createView());
            }

        } else if (projectList.hasWorkingCopies()) {
            frame.showMessage(Message.NO_WORKING_COPY);
        } else if (projectList.isLoaded()) {
            frame.showMessage(Message.EMPTY_WORKSPACE);
        } else {
            frame.showMessage(Message.NO_PROJECTS);
        }
    }

    /**
     * Returns the first open main frame whose project contains the file, or null if there is none.
     */
    private static MainFrame findWindowForFile(ProjectContext3 context, File file) {
        Guard.requireNonNull(file);

        Collection collection = context.getTagManager().getJobQueue().getNodes();
        for (Iterator it = collection.iterator(); it.hasNext();) {
            Object node = it.next();

            if (!(node instanceof MainFrame)) {
                continue;
            }

            MainFrame frame = (MainFrame) node;
            Monitor project = frame.getMonitor();
            if (project == null) {
                continue;
            }

            if (EntryUtil.resolve(project.getPath(), file) != null) {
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
