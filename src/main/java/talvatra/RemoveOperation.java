/*
 * A list task that removes each item from version control with SVNWCClient.doDelete, passing on
 * the force and delete-local flags. Its static sets are the versioned working-copy statuses
 * without DELETED and the displayed node states without REMOVED.
 */
package talvatra;

import lombok.SneakyThrows;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.wc.SVNWCClient;

final class RemoveOperation extends ListIterationTask {
  public static final Set removableKinds;
  public static final Set removableStates;
  private final boolean deleteLocal;
  private final boolean force;

  public RemoveOperation(List list, boolean deleteLocal, boolean force) {
    super(list, "Removing {0}");
    this.deleteLocal = deleteLocal;
    this.force = force;
  }

  /**
   * Lets an SVNException from doDelete escape without a throws clause.
   */
  @SneakyThrows
  protected void processItem(ChangeEntry2 item, Context context, ClientHolder clientHolder, ChangeObserver observer, Callbacks callbacks, DoubleValueListener listener) {
    logger.debug((new StringBuffer()).append("Remove '").append(item).append("' (delete=").append(this.deleteLocal).append(";force=").append(this.force).append(")").toString());
    // Each item gets its own event handler, which reports progress to listener.
    SVNWCClient client = clientHolder.createWCClient(observer.createEventHandler(listener, true));
    // deleteLocal controls whether the files are also deleted from disk; the final false turns dry
    // run off, so the change is applied.
    client.doDelete(context.toFile(item), this.force, this.deleteLocal, false);
  }

  static {
    removableKinds = WorkingCopyStatus2.without(WorkingCopyStatus2.VERSIONED_STATUSES, new WorkingCopyStatus2[]{WorkingCopyStatus2.DELETED});
    removableStates = NodeState.difference(NodeState.displayedStatuses, new NodeState[]{NodeState.REMOVED});
  }
}
