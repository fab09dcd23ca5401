/*
 * Supplier that builds a new JobHandle on every call from the stored name and force flag, taking
 * all other collaborators from the client adapter context.
 */
package talvatra;

class JobHandleFactory implements ParamsSupplier {
  final String name;
  final boolean force;
  final ClientAdapterContext context;

  JobHandleFactory(ClientAdapterContext context, String name, boolean force) {
    this.context = context;
    this.name = name;
    this.force = force;
  }

  public JobHandle createResult() {
    // The context itself fills three parameter slots directly, and the resource provider is passed
    // twice.
    return new JobHandle(name, force, context, ClientAdapterContext.getClientAdapterOf(context), ClientAdapterContext.getResourceProviderOf(context), context, context, context, ClientAdapterContext.getResourceProviderOf(context), ClientAdapterContext.getProjectContextOf(context), ClientAdapterContext.getEnvironmentOf(context),
        context.getRepositoryAuthentication());
  }

  public Object get2() {
    return createResult();
  }
}
