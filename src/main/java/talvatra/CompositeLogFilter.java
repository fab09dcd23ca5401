/*
 * Sends each Subversion log entry through a changing set of filters, starting from one root filter
 * whose matches go to a LogEntryStream over the given file. When a filter accepts an entry and
 * narrow returns a successor, the successor joins the set with a stream obtained by appending that
 * entry to its parent's stream. A filter that reports isActive after judging an entry leaves the
 * set. The filter list and the filter-to-stream map are changed only inside acceptsEntry, and
 * replay reads back only through the root stream.
 */
package talvatra;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Passes log entries through a set of filters, each of which writes its
 * matching entries to its own writer.
 */
class CompositeLogFilter implements LogFilter {

    // Fields =================================================================

    private final List filters;
    private final MergeInfoStore revisionLookup;
    private final LogEntryStream rootWriter;
    private final Map filterToWriter;
    private final boolean resolveRevisions;

    // Setup ==================================================================

    public CompositeLogFilter(MergeInfoStore revisionLookup, LogFilter filter, RandomAccessFile file, boolean resolveRevisions) throws IOException {
        this.revisionLookup = revisionLookup;
        this.resolveRevisions = resolveRevisions;
        filters = new ArrayList();
        rootWriter = LogEntryStream.create(file);
        filterToWriter = new HashMap();
        filters.add(filter);
        filterToWriter.put(filter, rootWriter);
    }

    // Operations =============================================================

    public boolean accepts(LogEntryWithText path) {
        for (Iterator i = filters.iterator(); i.hasNext();) {
            LogFilter filter = (LogFilter) i.next();
            if (filter.accepts(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Becomes true once acceptsEntry has dropped every filter from the set.
     */
    public boolean isActive() {
        return filters.isEmpty();
    }

    public boolean acceptsEntry(SVNLogEntry entry, long revision) {
        // Merge info is read only when resolution is enabled and the revision is known; with -1
        // the lookup is skipped and narrow receives null.
        MapPair info = resolveRevisions && revision != -1L ? revisionLookup.read(revision) : null;
        boolean anyAccepted = false;
        // Iterates a copy because filters are removed from the live list and successors are added
        // to it inside the loop; a successor added here is first asked about the next entry.
        for (Iterator i = new ArrayList(filters).iterator(); i.hasNext();) {
            LogFilter filter = (LogFilter) i.next();
            LogEntryStream writer = (LogEntryStream) filterToWriter.get(filter);
            // Every filter in the list has a stream, either the root stream stored by the
            // constructor or the one stored when the filter was added as a successor.
            Guard.requireNonNull(writer);
            boolean accepted = filter.acceptsEntry(entry, revision);
            anyAccepted |= accepted;
            // Removal happens after the filter has judged this entry, so its verdict still counts
            // toward the returned result.
            if (filter.isActive()) {
                filters.remove(filter);
            }

            // An accepting filter must be a LogEntryFilter or the cast fails. If it yields a
            // successor, the entry is appended once with the last flag true and the plain append
            // below is skipped.
            LogFilter successor = accepted ? ((LogEntryFilter) filter).narrow(entry.getRevision(), info, entry) : null;
            if (successor != null) {
                filters.add(successor);
                LogEntryStream successorWriter = writer.append(entry, accepted, true);
                filterToWriter.put(successor, successorWriter);
                continue;
            }

            if (accepted) {
                writer.append(entry, accepted, false);
            }
        }
        return anyAccepted;
    }

    public void replay(ISVNLogEntryHandler handler, boolean flag, long limit) throws IOException {
        rootWriter.replay(handler, flag, limit);
    }
}
