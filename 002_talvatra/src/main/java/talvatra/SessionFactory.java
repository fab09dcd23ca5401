package talvatra;

public final class SessionFactory implements DataSourceProvider {

    private final AppContext appContext;
    private final ActionSource context;
    private final RepositoryHolder repository;
    private final RepositoryProfiles profiles;
    private final ProfileStore profileStore;

    public SessionFactory(final ActionSource context, final AppContext appContext, final RepositoryHolder repository, final RepositoryProfiles profiles, final ProfileStore profileStore) {
        this.context = context;
        this.appContext = appContext;
        this.repository = repository;
        // Profiles are required; the other dependencies are not checked.
        this.profiles = (RepositoryProfiles) Guard.requireNonNull(profiles);
        this.profileStore = profileStore;
    }

    /**
     * Each call builds a new credential cache and pool factory; the cache is registered with the
     * monitor only if one exists.
     */
    public RepositoryPoolFactory getDataSource() {
        final CredentialCache passwordProvider = CredentialCache.create();

        final Monitor monitor = this.appContext.getMonitor();
        if (monitor != null) {
            monitor.getListeners().register(passwordProvider);
        }

        final ConnectionFactory connectionProfileFactory = ConnectionFactory.create(Environment.current(), this.profiles, this.context);
        return new RepositoryPoolFactory(passwordProvider, connectionProfileFactory, this.repository, this.profiles, new ProfileCache(this.profiles, this.profileStore));
    }

}
