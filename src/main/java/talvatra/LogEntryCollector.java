/*
 * Receives SVN log entries one at a time, wraps each one, and reports it to the owning task's
 * listener. It then files the entry in the shared map under its revision number, so a repeated
 * revision replaces the earlier entry.
 */
package talvatra;

import java.util.Map;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

class LogEntryCollector implements ISVNLogEntryHandler
{
    final Handler3 source;
    final Map entries;
    final RevisionLogTask owner;

    LogEntryCollector(RevisionLogTask owner, Handler3 source, Map entries)
    {
        this.owner = owner;
        this.source = source;
        this.entries = entries;
    }

    public void handleLogEntry(SVNLogEntry svnLogEntry)
    {
        NamedModelHolder result = new NamedModelHolder(new LogEntryData(svnLogEntry, source));

        RevisionLogTask.getListener(owner).onEvent(result);

        entries.put(new Long(result.getSource().getRevision()), result);
    }
}
