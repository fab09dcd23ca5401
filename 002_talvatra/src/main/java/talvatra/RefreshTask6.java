package talvatra;

/**
 * Session task that, when executed, passes the owner's state to its updater; client, progress and
 * stopper are not used.
 */
class RefreshTask6 extends SessionTask2 {
  final Refreshable5 owner;

RefreshTask6(Refreshable5 owner, RepositoryPoolFactory poolFactory, ActionSource currentActionSource) {
super(poolFactory, currentActionSource);
this.owner = owner;
}

protected void execute(ClientHolder client, DoubleValueListener progress, CancelToken stopper) {
  Refreshable5.getUpdater(this.owner).update(Refreshable5.getState(this.owner));
}
}
