package talvatra;

/**
 * Provides a repository model.
 */
public interface RepositoryHolder extends RevisionSource {
  /**
   * Gives access to the repository model.
   */
  public TransactionDisplaySettings getRepositoryModel();
}
