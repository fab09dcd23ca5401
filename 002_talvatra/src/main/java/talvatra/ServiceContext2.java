package talvatra;

/**
 * Adds access to caches, stores and per-item factories on top of both parent contexts.
 */
public interface ServiceContext2 extends ContextProvider2, ViewContext4 {
  LogCache getEventBus2();

  TransactionStore getNodeFactory();

  TransactionsStore getRegistry();

  ViewProvider createStatusView();

  MergeInfo getJobQueue();

  TagBranchLayouts getPathResolver();

  ServiceContext createPanel(final RevisionedItem item);

  ViewContext2 createNode(final DataSourceProvider e, final RevisionedItem item,
                          final ModelSource2 source);
}
