package talvatra;

class ActionRegistrar implements Installer {
   final ActionRegistry registry;
   final ServiceHolder services;
   final RepositoryPoolFactory poolFactory;
   final ActionSource source;
   final MergeInfo mergeInfo;
   final ContextBundle bundle;
   final Options options;
   final RevisionTask task;

   ActionRegistrar(RevisionTask task, ActionRegistry registry, ServiceHolder services, RepositoryPoolFactory poolFactory, ActionSource source,
                   MergeInfo mergeInfo, ContextBundle bundle, Options options) {
      this.task = task;
      this.registry = registry;
      this.services = services;
      this.poolFactory = poolFactory;
      this.source = source;
      this.mergeInfo = mergeInfo;
      this.bundle = bundle;
      this.options = options;
   }

   /**
    * The compare handler is registered with true and the refresh listener with false; both share
    * the registry's selection state.
    */
   public void install() {
      SelectionState selection = this.registry.getSelectionState();
      this.registry.register(ChangeReportActions.fileCompare, new ChangeReportHandler(selection, this.services, this.registry.getContext(), this.poolFactory, this.source, this.mergeInfo.getInfo(), this.bundle, this.options), true);
      this.registry.register(CompareActions.viewRefreshKey, new StateRefreshListener(selection, RevisionTask.taskOf(this.task), this.registry.getContext()), false);
   }
}
