/*
 * Data-source provider that, on every call, builds a new workflow context from the client adapter
 * context's project context and environment plus the stored action source.
 */
package talvatra;

class ContextProvider4 implements DataSourceProvider {
  final ActionSource handler;
  final ClientAdapterContext context;

  ContextProvider4(ClientAdapterContext context, ActionSource handler) {
    this.context = context;
    this.handler = handler;
  }

  public RepositoryPoolFactory getDataSource() {
    return ClientAdapterContext.createWorkflowContext(ClientAdapterContext.getProjectContextOf(context), ClientAdapterContext.getEnvironmentOf(context), handler);
  }
}
