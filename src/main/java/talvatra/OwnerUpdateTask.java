/*
 * Background task that fetches the owner panel's outgoing changes, stores them on the panel, then
 * refreshes each entry the panel lists.
 */
package talvatra;

import java.util.Collection;

class OwnerUpdateTask extends BackgroundTask {
  final OutgoingChangesPanel owner;

  OwnerUpdateTask(OutgoingChangesPanel owner) {
    this.owner = owner;
  }

  protected void execute() {
    final OutgoingChangesInfo outgoing = this.owner.getOutgoingChanges();

    // Stored first, so every entry refresh in the loop below runs after the panel holds the newly
    // fetched changes.
    OutgoingChangesPanel.setOutgoingChanges(this.owner, outgoing);

    for (OutgoingChangeEntry entry : (Collection<OutgoingChangeEntry>) OutgoingChangesPanel.getEntries(this.owner)) {
      OutgoingChangesPanel.refreshEntry(this.owner, entry);
    }
  }
}
