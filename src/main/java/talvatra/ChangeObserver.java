/*
 * Receives status info, entry events and messages, and creates an SVNKit event handler that
 * reports to a progress monitor.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

public interface ChangeObserver
{
  void onInfo(final StatusInfo info);

  void onEntry(EntryEvent type, ChangeEntry2 entry, String folder);

  void onMessage(String message);

  ISVNEventHandler createEventHandler(DoubleValueListener monitor, final boolean forceUpdate);
}
