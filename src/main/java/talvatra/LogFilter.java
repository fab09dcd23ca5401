package talvatra;

import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Filter for log entries.
 */
interface LogFilter {

  /**
   * @param entry the entry to be tested
   * @return true to accept the entry
   */
  boolean accepts(LogEntryWithText entry);

  boolean isActive();

  /**
   * readySince is passed through to the implementation and is not interpreted here.
   */
  boolean acceptsEntry(SVNLogEntry entry, long readySince);
}
