/*
 * Copies or moves one working-copy path to a destination through the holder's clients. If the
 * destination's parent is unversioned, it is added first so the copy has a versioned parent. An
 * existing destination is then recorded with a virtual copy and its parent selected, while a
 * missing one gets a real copy from the source.
 */
package talvatra;

import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;

final class SinglePathCopyOperation implements CommandHandler {
  /**
   * Exposes the MISSING_OR_DELETED status set under a public name.
   */
  public static final Set depthSet = WorkingCopyStatus2.MISSING_OR_DELETED;

  private final FilePath source;
  private final FilePath destination;

  private final boolean move;

  public SinglePathCopyOperation(FilePath source, FilePath destination, boolean move) {
    this.source = source;
    this.destination = destination;
    this.move = move;
  }

  public void execute(Context context, ClientHolder holder, ChangeObserver observer, Callbacks options, DoubleValueListener progressMonitor, CancelToken cancelToken) throws SVNException {
    logger.debug("Copy " + source + " to " + destination + " (move = " + move + ")");

    NodeState state = SvnStatusUtil.findStatusRecord(destination.getParent(), context, holder.createWorkingCopyClient(null));

    // The parent is added with empty depth, so only the directory itself is scheduled, not its
    // contents.
    if (state == NodeState.UNVERSIONED) {
      holder.createWCClient(observer.createEventHandler(progressMonitor, true)).
          doAdd(context.toFile(destination.getParent()), false, false, true, SVNDepth.EMPTY, false, true);
    }

    // When the destination already exists on disk the copy is only recorded locally and the path
    // is noted in the options; otherwise a real copy from the sources is made.
    if (FileLinkUtil.exists(context.toFile(destination), true)) {
      holder.createMoveClient(observer.createEventHandler(progressMonitor, true)).
          doVirtualCopy(context.toFile(source), context.toFile(destination), move);
      options.select(destination.getParent());

    } else {
      holder.createCopyClient(observer.createEventHandler(progressMonitor, true)).
          doCopy(CopySources.copySourcesFor(context, source), context.toFile(destination), move, false, true);
    }
  }
}
