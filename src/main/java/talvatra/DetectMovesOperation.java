package talvatra;

import java.util.Iterator;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

/**
 * Records the moves the user picked from the detected ones: each pair's vanished first path is
 * moved to its second path in the working copy, the way a commit records a detected move.
 */
final class DetectMovesOperation implements CommandHandler {
  private final Set moves;

  public DetectMovesOperation(Set moves) {
    this.moves = moves;
  }

  public void execute(Context context, ClientHolder clientHolder, ChangeObserver observer, Callbacks callbacks, DoubleValueListener progressMonitor, CancelToken cancelToken) throws SVNException {
    for (Iterator i = moves.iterator(); i.hasNext();) {
      DoublePair move = (DoublePair) i.next();
      logger.debug("Move " + move.getFirst() + " to " + move.getSecond());
      VirtualCopyTask.performVirtualCopy(move.getFirst(), move.getSecond(), true, context, clientHolder, observer, progressMonitor);
    }
  }
}
