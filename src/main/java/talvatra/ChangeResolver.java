/*
 * Runs an add-project page sequence that shows a directory page and a project-name page. setFile
 * turns the chosen directory into a Monitor. checkConnection then either finishes directly or
 * first verifies the repository connection. Verification runs as a ConnectionVerifyTask inside the
 * PageProgressTask, with an AddEntryTask as its follow-up. repositoryLocation is the state these
 * steps share: setFile must run before checkConnection(true) and before getResult, because both
 * read that field and see null until setFile has run.
 */
package talvatra;

import java.io.File;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

final class ChangeResolver extends ItemPage implements ModelListener {

    public ChangeResolver(ModelSource modelContext, RepositoryProfiles profiles, ProjectDefaults defaults, Registry listener, ActionSource actionOwner) {
        super(new ModelWrapper(actionOwner));
        this.context = Guard.requireNonNull(modelContext);
        this.repositoryInfo = Guard.requireNonNull(profiles);
        this.credentials = Guard.requireNonNull(defaults);
        this.progressListener = listener;
        this.owner = Guard.requireNonNull(actionOwner);
        this.repositoryPanel = new ChooseDirectoryPage(actionOwner);
        this.statusPanel = new ProjectNamePage();
        this.loginPanel = new PageProgressTask(this, false, this);

        setTitle(ProjectDialogStrings.getAddProjectTitle());
        showItem(repositoryPanel);
        showItem(statusPanel);
        initialize();
    }

    public void accept(OperationTask2 info, DoubleValueListener worker, CheckableSource finishRunnable) {
        this.context.getRepository2().accept(info, worker, finishRunnable);
    }

    protected void onShow() {
        super.onShow();
        // The name page is reset on every onShow, so state from an earlier showing does not carry
        // over.
        statusPanel.resetState();
    }

    public void setItems(List existing) {
        repositoryPanel.setExisting(existing);
    }

    public void setFile(File file) {
        // Replaces any earlier Monitor; the name page is initialised with the same file and the
        // new Monitor.
        this.repositoryLocation = Monitor.create(file, credentials);
        statusPanel.initialize(file, repositoryLocation);
    }

    public Monitor buildNavigationBar() {
        return repositoryLocation;
    }

    /**
     * With added false, or when the working copy's URL already matches a stored profile, control
     * goes straight to checkCurrent. Only an unknown URL needs a connection check first.
     */
    public void checkConnection(boolean added) {
        if (!added) {
            checkCurrent();
            return;
        }
        Context ctx = new Context(this.repositoryLocation.getRoot());

        try {
            Handler3 location = UrlResolver.getWorkingCopyUrl(ctx.getAbsoluteFile());
            if (this.repositoryInfo.findProfileByUrl(location) != null) {
                checkCurrent();
                return;
            }
            // For an unknown URL, an access config is built from the profile settings. It is
            // passed both to the verify task and to its AddEntryTask follow-up, which gets the
            // same location.
            RepositoryConfig config = RepositoryAccessFactory.create(this.repositoryInfo.getSettings(), location);
            ConnectionVerifyTask verifyTask = new ConnectionVerifyTask(config, this.context.getDataSource(), this.context.getSettings(), new AddEntryTask(this, location, config), true, this.progressListener);
            this.loginPanel.showPath("Checking repository connection", verifyTask);
        } catch (SVNException e) {
            ErrorReporter2.reportSvnError(e, owner, SessionTask2.LOG);
            // On an SVN error the failure is reported first, and then attachItem is called with
            // the directory page.
            attachItem(repositoryPanel);
        }
    }

    /**
     * Static accessor that lets other classes in the package read the private profiles field.
     */
    static RepositoryProfiles getRepositoryInfo(ChangeResolver resolver) {
        return resolver.repositoryInfo;
    }

    private final ChooseDirectoryPage repositoryPanel;
    private final ProjectNamePage statusPanel;
    private final PageProgressTask loginPanel;
    private final ModelSource context;
    private final RepositoryProfiles repositoryInfo;
    private final ProjectDefaults credentials;
    private final Registry progressListener;
    private final ActionSource owner;
    /**
     * Set only by setFile and null until then; buildNavigationBar and getResult return it as it
     * stands.
     */
    private Monitor repositoryLocation;

    // The form ChangeApplier calls: the project built by the pages.
    public Monitor getResult() {
        return buildNavigationBar();
    }
}
