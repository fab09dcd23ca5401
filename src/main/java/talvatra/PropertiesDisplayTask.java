/*
 * Runnable that presents the property listing gathered for a PropertyFetchTask. With no properties
 * it shows a message such as "X has no properties at R." Otherwise it loads the owner's workspace
 * with the properties under a title naming the target and revision, passes the workspace to the
 * callback, and then closes it.
 */
package talvatra;

import java.util.List;

class PropertiesDisplayTask implements Runnable {
  final PropertyCollector listing;
  final PropertyFetchTask owner;

  PropertiesDisplayTask(final PropertyFetchTask owner, final PropertyCollector listing) {
    this.owner = owner;
    this.listing = listing;
  }

  public void run() {
    final String target = RevisionLabelFormatter.INSTANCE.labelOf(PropertyFetchTask.getTarget(this.owner).getTarget());
    final String revision = PegRevisionField.revisionToString(PropertyFetchTask.getRevision(this.owner));
    final List allProperties = this.listing.getProperties();

    if (allProperties.isEmpty()) {
      MessageDialogs.showMessage("Properties", new StringBuffer().append(target).append(" has no properties at ").append(revision).append(".").toString(), null, PropertyFetchTask.getCallback(this.owner));
    } else {
      final String title = new StringBuffer().append("Properties of ").append(target).append(" at ").append(revision).toString();
      PropertyFetchTask.getWorkspace(this.owner).show(allProperties, title);

      try {
        PropertyFetchTask.getCallback(this.owner).show(PropertyFetchTask.getWorkspace(this.owner));
      } finally {
        PropertyFetchTask.getWorkspace(this.owner).close();
      }
    }
  }
}
