package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/**
 * An event handler for jsvnkit; it relays the events to the callback.
 */
final class ChangeMarkingEventHandler implements ISVNEventHandler {
  private final RepositoryPoolFactory context;
  private final Callbacks listener;
  private final Context eventMapper;

  public ChangeMarkingEventHandler(final Callbacks listener, final Context eventMapper, RepositoryPoolFactory context) {
    this.listener = listener;
    this.eventMapper = eventMapper;
    this.context = context;
  }

  /**
   * Events the mapper cannot turn into an entry are ignored. The parent is always marked changed
   * so that containing folders refresh.
   */
  public void handleEvent(SVNEvent event, double progress) {
    final ChangeEntry2 e = eventMapper.toLogicalPathFromEvent(event);

    if (e == null) {
      return;
    }

    if (e.getParent() != null) {
      listener.markChanged(e.getParent());
    }

    if (e.isDirectory()) {
      SVNEventAction action;

      action = event.getAction();
      // Copy events are reported to the listener as conflicts.
      if (action == SVNEventAction.COPY) {
        listener.markConflicted((RepositoryPath) e);
      } else if (action == SVNEventAction.REVERT) {
        // a reverted file is reported according to its current status
        resolveConflict((RepositoryPath) e);
      } else {
        listener.markChanged((RepositoryPath) e);
      }
    }
  }

  public void checkCancelled() {
    // do nothing
  }

  /**
   * This opens a repository client for a status lookup. The client is released in every case,
   * including when the lookup throws.
   */
  private void resolveConflict(RepositoryPath file) {
    ClientHolder qs;
    NodeState rec;

    // retrieve the current status and react depending on it
    qs = context.createRepository();

    try {
      rec = SvnStatusUtil.findStatusRecord(file, eventMapper, qs.getStatusClient(null));
      // A null status reports nothing.
      if (rec == NodeState.CONFLICT) {
        listener.markConflicted(file);
      } else if (rec != null) {
        listener.markChanged(file);
      }
    } catch (SVNException e) {
      // report as conflict if the status cannot be read
      listener.markConflicted(file);
    } finally {
      qs.release();
    }
  }
}
