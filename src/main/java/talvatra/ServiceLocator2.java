/*
 * Hands out settings and services taken from the constructor arguments. Some getters return a
 * stored object directly; others read through application on every call. getSettingsStore and
 * getItem each build a new SettingsAdapter over the current action settings and adminAccess.
 * getRevisions wraps the active spell-check dictionary and returns null when none is active.
 * Getter names do not match field names; for example, getRepositoryClient returns preferences and
 * createPanel returns logService.
 */
package talvatra;

public final class ServiceLocator2 implements ViewContext3
{
    private final SettingsHolder2 application;
    private final CommitSettings adminAccess;
    private final ScanSettings preferences;
    private final ClientFactory settings;
    private final CompareEditorSettings actionProvider;
    private final SpellCheckSettings sessionHolder;
    private final ViewSettings logService;
    private final MenuItemConsumer notifier;

    public ServiceLocator2(SettingsHolder2 application,
                           CommitSettings adminAccess,
                           ScanSettings preferences,
                           ClientFactory settings,
                           CompareEditorSettings actionProvider,
                           SpellCheckSettings sessionHolder,
                           ViewSettings logService,
                           MenuItemConsumer notifier)
    {

        this.application = application;
        this.adminAccess = adminAccess;
        this.preferences = preferences;
        this.settings = settings;
        this.actionProvider = actionProvider;
        this.sessionHolder = sessionHolder;
        this.logService = logService;
        this.notifier = notifier;
    }

    public WorkingCopySettings getWorkingCopySettings()
    {
        // Nothing is cached: the working copy settings are looked up through application on every
        // call.
        return application.getActionSettings().getWorkingCopySettings();
    }

    /**
     * Each call builds a new adapter over the current action settings. getItem builds
     * the same kind of adapter.
     */
    public ConfigWriter getSettingsStore()
    {
        return new SettingsAdapter(
            application.getActionSettings().getSettings(),
            adminAccess);
    }

    public ReaderFactory getWorkingCopy()
    {
        // The text file settings are converted with a null StringSupplier on every call.
        return application.getTextFileSettings().convert((StringSupplier) null);
    }

    public ScanSettings getRepositoryClient()
    {
        return preferences;
    }

    public ClientFactory getClientFactory()
    {
        return settings;
    }

    public CompareEditorSettings getCompareEditorSettings()
    {
        return actionProvider;
    }

    public RowConverter getRowConverter()
    {
        return application.getTextFileSettings();
    }

    public MenuItemConsumer getMenuItemConsumer()
    {
        return notifier;
    }

    public ItemSink getItem()
    {
        return new SettingsAdapter(application.getActionSettings().getSettings(), adminAccess);
    }

    public NamedListSource getRevisions()
    {
        SpellChecker dictionary = sessionHolder.getActiveDictionary();
        // Returns null when no dictionary is active; otherwise returns a new FilteringWrapper
        // around it.
        return dictionary != null ? new FilteringWrapper(dictionary) : null;
    }

    public ViewSettings createPanel()
    {
        // Returns the stored object and creates nothing, despite the method name.
        return logService;
    }
}
