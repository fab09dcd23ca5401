/*
 * Serves the Cache2 settings from a ViewContext4. Most getters reach into the tree model's action
 * settings or its other settings groups, a few go through the status context's defaults, and two
 * return the working copy context and the selection model directly. getRevisions wraps the active
 * spell-check dictionary in a FilteringWrapper, and getSettingsStore pairs the defaults' action
 * settings with the commit settings in a new SettingsAdapter.
 */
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

    public LogSettings getRepositoryModelLog() {
        return this.project.getTreeModel().getAction().getRepositoryLog();
    }

    public ItemChangeListener2 getItemChangeListener() {
        // The working copy context itself serves as the item change listener.
        return this.project.getWorkingCopyContext();
    }

    public ClientFactory getClientFactory() {
        return this.project.getTreeModel().getGlobalTextComponentSettings();
    }

    public CompareEditorSettings getCompareEditorSettings() {
        return this.project.getTreeModel().getDefaultViewSettings();
    }

    public SimpleHandler getSimpleHandler() {
        return this.project.getTreeModel().getAction().getFileCompareSettings();
    }

    public ViewUnchangedFilesSetting getPropertyCache() {
        return this.project.getTreeModel().getAction().getChangeReport();
    }

    public SessionData getRepository() {
        return this.project.getTreeModel().getAction().getRepositoryAnnotate();
    }

    public RowConverter getRowConverter() {
        return this.project.getStatusContext().getDefaults().getTextFileSettings();
    }

    public EditorSettings getEditorSettings() {
        return this.project.getTreeModel().getAction().getOpen();
    }

    /**
     * Returns null when no node is selected.
     */
    public NamedListSource getRevisions() {
        SpellChecker selectedNode = this.project.getTreeModel().getSpellCheck().getActiveDictionary();
        // A new FilteringWrapper is built on each call, so callers get separate wrappers for the
        // same dictionary, and a null active dictionary yields null.
        return selectedNode != null ? new FilteringWrapper(selectedNode) : null;
    }

    /**
     * Returns the same contributor object as getProjectFile.
     */
    public EncodingSettings getResultModel() {
        // The same text file settings object that getRowConverter returns, seen through its
        // EncodingSettings type.
        return this.project.getStatusContext().getDefaults().getTextFileSettings();
    }

    public SettingsStore2 getWindowBounds() {
        return this.project.getTreeModel().getWindowBounds();
    }

    public ScanSettings getTarget() {
        return this.project.getTreeModel().getAction().getRefresh();
    }

    public SessionFactory2 getSessionFactory() {
        // The project's selection model itself is returned as the session factory.
        return this.project.getSelectionModel();
    }

    public DateTimeFormats getDateTimeFormats() {
        return this.project.getTreeModel().getDateFormat();
    }

    public ActionSettings getActionSettings() {
        return this.project.getTreeModel().getAction();
    }

    // The remaining Cache2 members, read the same way as AggregateContext and ServiceLocator2 do
    // from the project defaults and the application settings.
    public ConfigWriter getSettingsStore() {
        // A new SettingsAdapter is created on each call, pairing the defaults' stored action
        // settings with the commit settings.
        return new SettingsAdapter(this.project.getStatusContext().getDefaults().getActionSettings().getSettings(), this.project.getTreeModel().getAction().getCommit());
    }

    public TransactionDisplaySettings getRepositoryModel() {
        return this.project.getStatusContext().getDefaults().getTransactionSettings().getDisplaySettings();
    }

    public ViewUnchangedFilesSetting getService() {
        // Delegates to getPropertyCache, so both return the change report settings.
        return getPropertyCache();
    }

    public ViewSettings createPanel() {
        return this.project.getTreeModel().getUiSettings();
    }
}
