package talvatra;

/**
 * Provides factories to create various components.
 */
public final class ServiceContext  {
    private final RepositoryProfilesContext workspace;
    private final RevisionedItem navigator;
    private final RepositoryProfiles settings;
    private final ProjectDefaults errorLog;
	private final Registry registry;
    private final LogCache locator;
    private final RevisionSource userOptions;
    private final DateTimeFormats taskRunner;
    private final WindowBounds preferences;


    public ServiceContext(RepositoryProfilesContext workspace, RevisionedItem navigator, RepositoryProfiles settings, ProjectDefaults errorLog, Registry registry,
			LogCache locator, RevisionSource userOptions, DateTimeFormats taskRunner, WindowBounds preferences) {
        this.workspace = workspace;
        this.navigator = navigator;
        this.settings = settings;
        this.errorLog = errorLog;
		this.registry = registry;
        this.locator = locator;
        this.userOptions = userOptions;
        this.taskRunner = taskRunner;
        this.preferences = preferences;
    }

    /**
     * Returns the RevisionedItem given as navigator, exposed through the ItemFactory2 type.
     */
    public ItemFactory2 getNavigator() {
        return navigator;
    }

    public RepositoryProfiles getSettings() {
        return settings;
    }

    public ProjectDefaults getErrorLog() {
        return errorLog;
    }

    public RevisionSource getUserOptions() {
        return userOptions;
    }

    public WindowBounds getPreferences() {
        return preferences;
    }

    public RepositoryProfilesContext getWorkspace() {
        return workspace;
    }

    /**
     * Each call builds a new ViewContext2 with a fresh LineFlattener. It shares navigator,
     * taskRunner and locator with every other panel.
     */
    public ViewContext2 createPanel(DataSourceProvider context) {
        return new ViewContext2(context, navigator, new LineFlattener(), taskRunner, locator);
    }
}
