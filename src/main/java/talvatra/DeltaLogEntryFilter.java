/*
 * Wraps an SVNKit log handler. With fullEntries set, entries pass through unchanged; otherwise
 * each entry is rebuilt with only its revision, author, date and message.
 */
package talvatra;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNException;

/**
 * Filters delta and full entries. If we request delta entries and got full information,
 * we strip it.
 */
final class DeltaLogEntryFilter implements ISVNLogEntryHandler {
  private final ISVNLogEntryHandler delegate;
  private final boolean fullEntries;

  public static DeltaLogEntryFilter wrap(ISVNLogEntryHandler handler, boolean fullEntries) {
    return new DeltaLogEntryFilter(handler, fullEntries);
  }

  private DeltaLogEntryFilter(ISVNLogEntryHandler delegate, boolean fullEntries) {
    this.delegate = delegate;
    this.fullEntries = fullEntries;
  }

  public void handleLogEntry(SVNLogEntry svnLogEntry) throws SVNException {
    if (fullEntries) {
      delegate.handleLogEntry(svnLogEntry);
    }
    else {
      // The null first argument drops the changed-paths map, so the delegate sees no per-path
      // detail.
      delegate.handleLogEntry(new SVNLogEntry(null, svnLogEntry.getRevision(), svnLogEntry.getAuthor(),
          svnLogEntry.getDate(), svnLogEntry.getMessage()));
    }
  }
}
