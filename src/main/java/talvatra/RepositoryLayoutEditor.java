/*
 * Check-out dialog made of three panels: repository selection, checkout options and path
 * information. The panels call back into this page. process records the local folder and depth,
 * accept updates the shown project name, and setLayout records the project root, URL and revision.
 * onShow clears the local path and sets depth back to infinity. submit turns the recorded state
 * into either an ExportTask given to the task list or a CheckoutLocationTask queued on the project
 * context's repository.
 */
package talvatra;

import java.io.File;

final class RepositoryLayoutEditor extends ItemPage implements FileProcessor, StringCallback
{
    private final CheckoutPanel checkoutPanel;
    private final CheckoutOptionsPanel sourceOptions;
    private final InfoPanel pathField;
    private final ProviderHolder context;
    private final ProjectDefaults errorLog;
    private final Workspace2 workspace;

    private Handler3 projectRoot;
    private RepositoryPath layoutUrl;
    private Long revision;
    private File localPath;
    private ChoiceMode depth;

    public RepositoryLayoutEditor(CheckoutDirectoriesProvider repositoryManager,
                                  ProviderHolder context,
                                  ClientContext clientContext,
                                  ActionSource actionSource)
    {
        super(new ModelWrapper(actionSource));

        this.context = context;
        errorLog = clientContext.getClientConfiguration();
        workspace = clientContext.getWorkspace();

        setTitle(CheckOutStrings.getCheckOutProjectTitle());

        checkoutPanel = new CheckoutPanel(repositoryManager, this, actionSource);
        // The panels are added in order: repository selection, options, then info. initialize runs
        // only after all three have been added.
        showItem(checkoutPanel);

        sourceOptions = new CheckoutOptionsPanel(this);
        showItem(sourceOptions);

        pathField = new InfoPanel(clientContext.getRepositoryProfiles());
        showItem(pathField);
        initialize();
    }

    public void accept(String localPath)
    {
        // The export flag is passed along, so the info panel's display depends on whether an
        // export or a checkout is chosen.
        pathField.setProjectName(localPath, sourceOptions.isExport());
    }

    public void process(File path, ChoiceMode depth)
    {
        Guard.requireNonNull(path);

        localPath = path;

        this.depth = depth;

        // The chosen folder's last path component is proposed as the project name.
        sourceOptions.setProjectName(path.getName());
        pathField.setPathAndType(path, depth);
    }

    protected void onShow()
    {
        super.onShow();

        localPath = null;
        // Each time the dialog is shown, the depth is reset to infinity and the local path is
        // cleared, so a folder must be chosen again through process.
        depth = ChoiceMode.INFINITY;
        checkoutPanel.onLoad();
        sourceOptions.reset();
    }

    public void setLayout(Handler3 projectRoot, RepositoryPath restrictedUrl, RepositoryPath url, Long revision)
    {
        this.projectRoot = projectRoot;
        this.layoutUrl = restrictedUrl;
        this.revision = revision;

        // Update the info field itself
        pathField.setRevisionInfo(projectRoot);
        // The author and date info comes from the restricted URL and the revision, not from the
        // selected URL.
        pathField.setAuthorAndDate(restrictedUrl, revision);

        // Resolve the selected URL here
        checkoutPanel.setSelectedUrl(url != null ? RepositoryPath.resolve(url, restrictedUrl) : url);
    }

    public void submit(RepositoryPoolFactory pool, ActionSource actionSource, TaskList options)
    {
        // The checkout panel is saved before either branch, so export and checkout both persist
        // its state.
        checkoutPanel.onSave();

        if(sourceOptions.isExport())
        {
            // Create an export task instead of a checkout
            LineEnding style = sourceOptions.getLineEnding();
            // The ignore-externals option is passed to the ExportTask, and the task's following
            // argument is null.
            boolean imagePreviewMode = sourceOptions.isIgnoreExternals();

            options.onItemSelected(new ExportTask(
                projectRoot,
                layoutUrl,
                revision,
                localPath,
                depth,
                style,
                imagePreviewMode,
                null,
                actionSource,
                pool));
        }
        else
        {
            // The project is named from the options panel, which may differ from the folder name
            // proposed in process.
            Monitor creator = Monitor.create(localPath, errorLog);
            creator.setName(sourceOptions.getProjectName());

            ProjectContext projectContext = ChangeApplierUtil.resolveTarget(null, Boolean.TRUE, context);
            // Submitting fails at this point if no project context can be resolved.
            Guard.requireNonNull(projectContext);

            boolean applyDirectly = sourceOptions.isApplyChanges();

            // The callback carries the new project's Monitor, the apply-changes choice, the
            // project context and the workspace; the checkout task receives it as its callback.
            ApplyChangesRunnable callback = new ApplyChangesRunnable(
                creator,
                applyDirectly,
                projectContext,
                workspace
            );

            CheckoutLocationTask checkoutTask = new CheckoutLocationTask(
                projectRoot,
                layoutUrl,
                revision,
                localPath,
                depth,
                true,
                callback,
                projectContext,
                pool,
                actionSource
            );

            // The project context is refreshed before the checkout task is queued on its
            // repository.
            projectContext.refresh();
            projectContext.getStatus().getRepository2().addSimpleCommand(checkoutTask);
        }
    }
}
