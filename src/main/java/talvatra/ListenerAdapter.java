/*
 * Forwards every entry, null included, to CommitPanel2.updateViewFor together with the target
 * panel.
 */
package talvatra;

class ListenerAdapter implements RevisionedEntryHandler {
  final CommitPanel2 target;

  ListenerAdapter(CommitPanel2 target) {
    this.target = target;
  }

  public void handle(RevisionedEntry entry) {
    CommitPanel2.updateViewFor(this.target, entry);
  }

}
