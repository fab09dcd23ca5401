package talvatra;

/**
 * Read-only adapter that maps each Cache2 accessor onto the project's repository model, history or
 * settings. No values are cached; every call reads through.
 */
final class ProjectContextAdapter implements Cache2 {
    private final ViewContext4 project;

    public ProjectContextAdapter(ViewContext4 project) {
        this.project = project;
    }

    public HistoryModel getHistory() {
        return this.project.getRepositoryModel().getHistory().getHistoryModel();
    }

    public ItemChangeListener2 getFileTracker() {
        return this.project.getFileTracker();
    }

    public ClientFactory getSessionState() {
        return this.project.getRepositoryModel().getClientFactory();
    }

    public CompareEditorSettings getSubversionContext() {
        return this.project.getRepositoryModel().getCompareSettings();
    }

    public SimpleHandler getRepositoryModel() {
        return this.project.getRepositoryModel().getHistory().getSimpleHandler();
    }

    public PropertyCache getPropertyCache() {
        return this.project.getRepositoryModel().getHistory().getPropertyCache();
    }

    public SessionData getWorkspace() {
        return this.project.getRepositoryModel().getHistory().getSessionData();
    }

    public SettingsContributor getProjectFile() {
        return this.project.getSettings().getSettings().getContributor();
    }

    public EditorSettings getWorkingCopy() {
        return this.project.getRepositoryModel().getHistory().getEditorSettings();
    }

    /**
     * Returns null when no node is selected.
     */
    public FileListSource getActiveSelection() {
        FileNode selectedNode = this.project.getRepositoryModel().getSelectionModel().getSelectedNode();
        return selectedNode != null ? new NamedListSource(selectedNode) : null;
    }

    /**
     * Returns the same contributor object as getProjectFile.
     */
    public EncodingSettings getProjectDescriptor() {
        return this.project.getSettings().getSettings().getContributor();
    }

    public SettingsStore2 getSelectionModel() {
        return this.project.getRepositoryModel().getStatusModel();
    }

    public ScanSettings getRepositoryTree() {
        return this.project.getRepositoryModel().getHistory().getScanSettings();
    }

    public SessionFactory2 getTransactionLog() {
        return this.project.getWorkspace();
    }

    public DateTimeFormats getStatusModel() {
        return this.project.getRepositoryModel().getDateTimeFormats();
    }

    public ActionSettings getProjectModel() {
        return this.project.getRepositoryModel().getHistory();
    }
}
