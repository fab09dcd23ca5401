/*
 * Session task that sets the owner dialog's filter source to its from-revision; the client,
 * progress listener and cancel token go unused.
 */
package talvatra;

class RevisionFilterTask extends SessionTask2 {
  final RevisionSelectionDialog owner;

RevisionFilterTask(RevisionSelectionDialog owner, RepositoryPoolFactory poolFactory, ActionSource currentActionSource) {
super(poolFactory, currentActionSource);
this.owner = owner;
}

protected void execute(ClientHolder client, DoubleValueListener progress, CancelToken stopper) {
  RevisionSelectionDialog.getFilter(this.owner).setSource(RevisionSelectionDialog.getFromRevision(this.owner));
}
}
