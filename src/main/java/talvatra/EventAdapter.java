/*
 * Forwards path-watch callbacks to a RefreshThread only when enabled at construction; SVNKit
 * progress events and cancellation checks are accepted and ignored.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.SVNEvent;

final class EventAdapter implements WatchPathEventHandler {
  private final RefreshThread listener;
  private final boolean enabled;

  public EventAdapter(RefreshThread listener, boolean enabled) {
    this.listener = listener;
    this.enabled = enabled;
  }

  public void handleEvent(Callbacks callbacks) {
    if (enabled) {
      listener.watchPaths(callbacks);
    }
  }

  public void handleEvent(SVNEvent event, double progress) {
  }

  public void checkCancelled() {
  }

}
