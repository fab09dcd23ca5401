/*
 * Adds each listed change entry to version control through an SVNKit working-copy client, at the
 * depth the caller chose. ListIterationTask drives the iteration and the "Adding {0}" progress
 * text, and calls processItem once per entry. Two public sets hold the statuses and node kinds
 * IGNORED, DELETED or REMOVED, and UNVERSIONED.
 */
package talvatra;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCClient;

final class AddTask extends ListIterationTask {
  public static final Set defaultStates;

  public static final Set defaultKinds;

  private final ChoiceMode depth;

  static {
    defaultStates = new HashSet(Arrays.asList(new WorkingCopyStatus2[]{WorkingCopyStatus2.IGNORED, WorkingCopyStatus2.DELETED, WorkingCopyStatus2.UNVERSIONED}));
    defaultKinds = new HashSet(Arrays.asList(new NodeState[]{NodeState.IGNORED, NodeState.REMOVED, NodeState.UNVERSIONED}));
  }

  public AddTask(List changeEntries, ChoiceMode depth) {
    super(changeEntries, "Adding {0}");
    this.depth = depth;
  }

  protected void processItem(ChangeEntry2 entry, Context ctx, ClientHolder sc, ChangeObserver ch,
                             Callbacks callbacks, DoubleValueListener monitor) throws SVNException {
    logger.debug("Add " + entry + "(depth=" + this.depth + ")");

    // Events from the add go to the observer's handler, which is bound to this item's progress
    // monitor.
    SVNWCClient wcClient = sc.createWCClient(ch.createEventHandler(monitor, true));
    // FixedAddParameters is installed on each new client before doAdd runs.
    FixedAddParameters.install(wcClient, sc.getAuthManager());
    // The add is not forced and creates no directory. It climbs unversioned parents and makes
    // parents, and it leaves ignored files out.
    wcClient.doAdd(ctx.toFile(entry), false, false, true, this.depth.getSvnDepth(), false,
        true);
  }
}
