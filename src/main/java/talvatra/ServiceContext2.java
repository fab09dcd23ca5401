/*
 * Joins two parent contexts and adds abstract accessors for caches, stores and per-item factories.
 * Each default method forwards unchanged to one abstract or inherited method under another name,
 * so implementers supply only the abstract ones and both names give the same result.
 */
package talvatra;

/**
 * Adds access to caches, stores and per-item factories on top of both parent contexts.
 */
public interface ServiceContext2 extends RepositoryProfilesContext, ViewContext4 {
  LogCache getEventBus2();

  TransactionStore getNodeFactory();

  TransactionsStore getRegistry();

  ViewProvider createStatusView();

  MergeInfo getJobQueue();

  TagBranchLayouts getPathResolver();

  ServiceContext createPanel(final RevisionedItem item);

  ViewContext2 createNode(final DataSourceProvider e, final RevisionedItem item,
                          final ModelSource2 source);

  // The forms first-commit callers use (ProjectPanel, RepositoryMenuActions).
  default TransactionStore getSettings3() {
    // getSettings3 and getTransactionCache both return getNodeFactory, so all three share one
    // result.
    return getNodeFactory();
  }

  default TransactionStore getTransactionCache() {
    return getNodeFactory();
  }

  default ServiceContext getConfiguration(final RevisionedItem item) {
    return createPanel(item);
  }

  default LogCache getCommitMessages() {
    return getEventBus2();
  }

  default TransactionsStore getRepositories() {
    return getRegistry();
  }

  default MergeInfo getCommandFactory() {
    return getJobQueue();
  }

  default TagBranchLayouts getSession() {
    return getPathResolver();
  }

  /**
   * getTreeModel is inherited from a parent interface.
   */
  default AppSettings getSettingsProvider() {
    return getTreeModel();
  }

  default ViewContext2 createTask(final DataSourceProvider e, final RevisionedItem item,
                                  final ModelSource2 source) {
    // Arguments are passed to createNode in the same order.
    return createNode(e, item, source);
  }
}
