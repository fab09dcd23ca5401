/*
 * Status callback that adds every reported path to a list the caller owns, skipping deleted paths
 * and dropping the target's own path when its status is normal.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.wc.SVNStatusType;

class ChangedPathCollector extends AbstractCache {
  final EmptyParentDelete target;
  final List collected;

  ChangedPathCollector(final EmptyParentDelete target, final Context context, final List collected) {
    super(context);
    this.target = target;
    this.collected = collected;
  }

  public void onStatus(ChangeEntry2 e, final ExternalStatus status) {
    if (status.getContentsStatus() != SVNStatusType.STATUS_DELETED) {
      collected.add(e);
    }
    // This runs after the add, so a normal target is first added and then removed again; a target
    // with any other status stays in the list.
    if (e.equals(EmptyParentDelete.pathOf(target))
        && status.getContentsStatus() == SVNStatusType.STATUS_NORMAL) {
      collected.remove(e);
    }
  }
}
