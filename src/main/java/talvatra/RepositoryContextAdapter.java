/*
 * Exposes settings and services from a ViewContext4 and a RevisionPanelController under several
 * context interfaces. Most getters walk viewContext's tree model on each call instead of storing
 * results, so they see later changes to that model. getRowConverter and getResultModel both return
 * controller.getStatus(). getSettingsStore and getExcludeRule build a new wrapper object on each
 * call.
 */
package talvatra;

final class RepositoryContextAdapter implements ContextProvider, Cache2, ServiceHolder, CheckoutDirectoriesProvider, ProjectContext4 {
    private final RevisionPanelController controller;
    private final ViewContext4 viewContext;

    public RepositoryContextAdapter(final RevisionPanelController controller, final ViewContext4 viewContext) {
        this.viewContext = viewContext;
        this.controller = Guard.requireNonNull(controller);
    }

    public CheckoutDirectories getSettings2() {
        // Checkout settings come from the tree model's Settings2 group, like most settings getters
        // here.
        return viewContext.getTreeModel().getSettings2().getCheckout();
    }

    public ViewUnchangedFilesSetting getService() {
        return viewContext.getTreeModel().getSettings2().getChangeReport();
    }

    public ItemChangeListener2 getWorkingCopyContext() {
        return viewContext.getWorkingCopyContext();
    }

    public ClientFactory getClientFactory() {
        return viewContext.getTreeModel().getGlobalTextComponentSettings();
    }

    public CompareEditorSettings getCompareEditorSettings() {
        return viewContext.getTreeModel().getDefaultViewSettings();
    }

    public SimpleHandler getFileCompareSettings() {
        return viewContext.getTreeModel().getSettings2().getFileCompareSettings();
    }

    public LogSettings getRepositoryModelLog() {
        return viewContext.getTreeModel().getSettings2().getRepositoryLog();
    }

    public SessionData getRepository() {
        return viewContext.getTreeModel().getSettings2().getRepositoryAnnotate();
    }

    public RowConverter getRowConverter() {
        // The same status object also serves getResultModel under another interface.
        return controller.getStatus();
    }

    public EditorSettings getEditorSettings() {
        return viewContext.getTreeModel().getSettings2().getOpen();
    }

    public NamedListSource getExcludeRule() {
        SpellChecker spellChecker = viewContext.getTreeModel().getSpellCheck().getActiveDictionary();
        // With no active dictionary the result is null. Otherwise a new FilteringWrapper is built
        // around it on each call.
        return spellChecker != null ? new FilteringWrapper(spellChecker) : null;
    }

    public EncodingSettings getResultModel() {
        return controller.getStatus();
    }

    public SettingsStore2 getWindowBounds() {
        return viewContext.getTreeModel().getWindowBounds();
    }

    public ScanSettings getTarget() {
        return viewContext.getTreeModel().getSettings2().getRefresh();
    }

    public SessionFactory2 getSessionFactory() {
        return viewContext.getSelectionModel();
    }

    public DateTimeFormats getDateTimeFormats() {
        return viewContext.getTreeModel().getDateFormat();
    }

    public ActionSettings getActionSettings() {
        return viewContext.getTreeModel().getSettings2();
    }

    public ViewSettings createPanel() {
        return viewContext.getTreeModel().getUiSettings();
    }

    public TextViewSettings getCommandRunner() {
        // Returns the same object as getCompareEditorSettings.
        return getCompareEditorSettings();
    }

    // The Cache2 forms: the same objects under the interface's names, and the members read as
    // ProjectContextAdapter reads them.
    public ItemChangeListener2 getItemChangeListener() { return getWorkingCopyContext(); }

    public SimpleHandler getSimpleHandler() { return getFileCompareSettings(); }

    public NamedListSource getRevisions() { return getExcludeRule(); }

    public ConfigWriter getSettingsStore() {
        // Combines the status defaults' action settings with the tree model's commit action in a
        // new SettingsAdapter on each call.
        return new SettingsAdapter(viewContext.getStatusContext().getDefaults().getActionSettings().getSettings(), viewContext.getTreeModel().getAction().getCommit());
    }

    public TransactionDisplaySettings getRepositoryModel() {
        // Read through the status context's defaults, not through the tree model like most
        // getters.
        return viewContext.getStatusContext().getDefaults().getTransactionSettings().getDisplaySettings();
    }
}
