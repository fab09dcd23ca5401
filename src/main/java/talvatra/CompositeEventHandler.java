/*
 * Fans SVNKit event and cancellation callbacks out to a fixed set of handlers. The handlers are
 * copied into an array when the object is built, so later changes to the caller's list have no
 * effect. Handlers are called in list order, and an exception from one of them stops the rest.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

public final class CompositeEventHandler implements ISVNEventHandler {
  private final ISVNEventHandler[] handlers;

  public CompositeEventHandler(final List handlers) {
    Guard.requireNonNull(handlers);
    // Every list element must be an ISVNEventHandler; any other type makes toArray throw
    // ArrayStoreException.
    this.handlers = (ISVNEventHandler[]) handlers.toArray(new ISVNEventHandler[handlers.size()]);
  }

  public void handleEvent(final SVNEvent event, final double progress) throws SVNException {
    ISVNEventHandler[] all = handlers;
    int count = all.length;

    for (int i = 0; i < count; i++) {
      final ISVNEventHandler h = all[i];

      h.handleEvent(event, progress);
    }
  }

  public void checkCancelled() throws SVNCancelException {
    ISVNEventHandler[] all = handlers;
    int count = all.length;

    for (int i = 0; i < count; i++) {
      final ISVNEventHandler h = all[i];

      // The first handler that throws SVNCancelException cancels the whole operation, and the
      // handlers after it are not asked.
      h.checkCancelled();
    }
  }
}
