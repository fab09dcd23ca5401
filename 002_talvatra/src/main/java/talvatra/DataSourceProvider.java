package talvatra;

/**
 * Supplies the repository pool factory.
 */
public interface DataSourceProvider {
    RepositoryPoolFactory getDataSource();
}
