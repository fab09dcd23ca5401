/*
 * Pairs a Subversion log entry with a display label; both are fixed at construction.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNLogEntry;

class LogEntryWithText {

  private final SVNLogEntry logEntry;
  private final String label;

  public LogEntryWithText(SVNLogEntry logEntry, String label) {
    this.logEntry = logEntry;
    this.label = label;
  }
  
  public SVNLogEntry getLogEntry() {
    return logEntry;
  }

  public String getLabel() {
    return label;
  }
}
