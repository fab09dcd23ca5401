/*
 * Builds a new repository pool factory on every call, combining password settings, authentication
 * over the configured profiles with timeout settings, the repository listener and a port handler
 * backed by the profile store.
 */
package talvatra;

public final class SessionFactory implements DataSourceProvider {

    private final ContextBase appContext;
    private final ActionSource context;
    private final RangeChangeListener repository;
    private final RepositoryProfiles profiles;
    private final Registry profileStore;

    public SessionFactory(final ActionSource context, final ContextBase appContext, final RangeChangeListener repository, final RepositoryProfiles profiles, final Registry profileStore) {
        this.context = context;
        this.appContext = appContext;
        this.repository = repository;
        // Profiles are checked here because every data source built later passes them to three
        // collaborators.
        this.profiles = Guard.requireNonNull(profiles);
        this.profileStore = profileStore;
    }

    public RepositoryPoolFactory getDataSource() {
        final MergeSettings2 passwordProvider = MergeSettings2.create();

        final Monitor monitor = this.appContext.getProject();
        // With no open project, the password provider keeps the defaults it was created with.
        if (monitor != null) {
            monitor.getSettings().copyTo(passwordProvider);
        }

        final AuthenticationHandler connectionProfileFactory = AuthenticationHandler.create(TimeoutSettings.fromSettings(), this.profiles, this.context);
        return new RepositoryPoolFactory(passwordProvider, connectionProfileFactory, this.repository, this.profiles, new ServerPortHandler(this.profiles, this.profileStore));
    }

}
