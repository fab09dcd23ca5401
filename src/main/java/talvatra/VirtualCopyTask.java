/*
 * Records relocations as SVN virtual copies or moves, for pairs whose source path is gone and
 * whose target exists as a plain non-link file. Each DoublePair in the set is checked by
 * canVirtualCopy and then passed to SVNMoveClient.doVirtualCopy with move set to true. When the
 * target's parent is unversioned, it is added first with depth EMPTY. Cancellation is checked
 * before each pair, and the target's parent is excluded from refresh after each one.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNMoveClient;

public final class VirtualCopyTask implements CommandHandler
{
  private final Set items;

  public static void performVirtualCopy(ChangeEntry2 source, ChangeEntry2 target, boolean move, Context context, ClientHolder clients, ChangeObserver observer, DoubleValueListener progressMonitor) throws SVNException
  {
    if (!canVirtualCopy(source, target, context, clients))
      throw new SvnWrapperException("Can't process move from " + EntryUtil.stripLeadingSlash(source) + " to " + EntryUtil.stripLeadingSlash(target));

    // An unversioned target directory is added first.
    if (SvnStatusUtil.findStatusRecord(target.getParent(), context, clients.createWorkingCopyClient(null)) == NodeState.UNVERSIONED)
      clients.createWCClient(observer.createEventHandler(progressMonitor, true)).doAdd(context.toFile(target.getParent()), false, false, true, SVNDepth.EMPTY, false, true);

    SVNMoveClient moveClient = clients.createMoveClient(observer.createEventHandler(progressMonitor, true));

    File src = context.toFile(source);
    File dst = context.toFile(target);
    logger.debug("Virtual copy " + EntryUtil.stripLeadingSlash(source) + " to " + EntryUtil.stripLeadingSlash(target) + "(move=" + move + ")");
    // performVirtualCopy is public and takes move from its caller; execute always passes true.
    moveClient.doVirtualCopy(src, dst, move);
  }

  public VirtualCopyTask(Set entries)
  {
    this.items = entries;
  }

  public void execute(Context context, ClientHolder clients, ChangeObserver observer, Callbacks refreshMonitor, DoubleValueListener progressMonitor, CancelToken cancelToken) throws SVNException
  {
    for (Iterator iter = items.iterator(); iter.hasNext();)
    {
      // The set must hold only DoublePair values, each with the source first and the target
      // second.
      DoublePair pair = (DoublePair) iter.next();
      // A cancel stops the loop before the next pair, and pairs already processed stay recorded.
      ValidationException.validateOrThrow(cancelToken);

      performVirtualCopy(pair.getFirst(), pair.getSecond(), true, context, clients, observer, progressMonitor);

      if (pair.getSecond().getParent() != null)
        refreshMonitor.exclude(pair.getSecond().getParent());
    }
  }

  private static boolean canVirtualCopy(ChangeEntry2 source, ChangeEntry2 target, Context context, ClientHolder clients) throws SVNException
  {
    File src = context.toFile(source);
    File dst = context.toFile(target);

    // The source must already be absent and the target must be a regular non-link file, or the
    // pair is refused.
    if (src.exists())
      return false;
    if (!FileLinkUtil.isNonLinkFile(dst, false))
      return false;

    // A source parent with no status record passes, and one with a status passes only if that
    // status is visible.
    NodeState status = SvnStatusUtil.findStatusRecord(source.getParent(), context, clients.createWorkingCopyClient(null));
    if (status != null && !status.isVisible())
      return false;

    status = SvnStatusUtil.findStatusRecord(target.getParent(), context, clients.createWorkingCopyClient(null));
    // The target parent check is stricter than the source check: a null status falls through to
    // false. Only a visible status or UNVERSIONED is accepted, and UNVERSIONED is the case
    // performVirtualCopy adds first.
    if (status != null && (status.isVisible() || status == NodeState.UNVERSIONED))
      return true;

    return false;
  }

}
