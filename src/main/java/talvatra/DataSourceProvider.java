package talvatra;

/**
 * Supplies the repository pool factory.
 */
public interface DataSourceProvider {
    RepositoryPoolFactory getDataSource();

    // The form first-commit callers use.
    default RepositoryPoolFactory getRepositoryPoolFactory() {
        return getDataSource();
    }
}
