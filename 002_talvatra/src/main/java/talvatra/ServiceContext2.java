package talvatra;

/**
 * Adds access to caches, stores and per-item factories on top of both parent contexts.
 */
public interface ServiceContext2 extends ContextProvider2, ViewContext4 {
  LogCache getWorkspace();

  TransactionStore getSettings3();

  TransactionsStore getRepositories();

  ViewProvider getNotifier();

  MergeInfo getCommandFactory();

  TagBranchLayouts getSession();

  ServiceContext createHandle(final RevisionedItem item);

  ViewContext2 createTask(final SvnContext e, final RevisionedItem item,
                          final ModelSource2 source);
}
