/*
 * Collects the revision number of each SVN log entry it receives, appending it as a Long to the
 * caller's list, which it stores as given.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

final class LogRevisionCollector implements ISVNLogEntryHandler
{
  final List entries;

  LogRevisionCollector(List revisionNumbers)
  {
    entries = revisionNumbers;
  }

  public void handleLogEntry(SVNLogEntry logEntry)
  {
    entries.add(new Long(logEntry.getRevision()));
  }
}
