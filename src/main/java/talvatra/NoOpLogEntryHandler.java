/*
 * Log entry handler that ignores every entry it is given.
 */
package talvatra;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

class NoOpLogEntryHandler implements ISVNLogEntryHandler {
    public void handleLogEntry(SVNLogEntry svnLogEntry) {
    }
}
