/*
 * Holds the collaborators passed in at construction and uses them to register two handlers on the
 * revision view: a file-compare action built from most of them, and a state-refresh listener built
 * from the task. All registration happens in install, which refresh simply calls again.
 */
package talvatra;

class ActionRegistrar implements Refreshable8 {
   final RevisionView registry;
   final Cache2 services;
   final RepositoryPoolFactory poolFactory;
   final ActionSource source;
   final MergeInfo mergeInfo;
   final ContextBundle bundle;
   final Options options;
   final RevisionTask task;

   ActionRegistrar(RevisionTask task, RevisionView registry, Cache2 services, RepositoryPoolFactory poolFactory, ActionSource source,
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
      // Only the merge info's session reaches the compare action, and the view's context is read
      // at registration time rather than stored.
      this.registry.register(ChangeReportActions.fileCompare, new ChangeReportFileCompareAction(selection, this.services, this.registry.getContext(), this.poolFactory, this.source, this.mergeInfo.getSession(), this.bundle, this.options), true);
      this.registry.register(CompareActions.viewRefreshKey, new StateRefreshListener(selection, RevisionTask.taskOf(this.task), this.registry.getContext()), false);
   }

   // The view runs its registrar through Refreshable8, like ListenerRegistrar.
   public void refresh() {
      // Each refresh runs install again, creating new handler instances for both keys.
      install();
   }
}
