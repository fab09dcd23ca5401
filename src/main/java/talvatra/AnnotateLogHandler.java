/*
 * Builds line-by-line annotation data for one file from Subversion log entries and annotate
 * callbacks. handleLogEntry stores each revision in a map keyed by revision number, paired with
 * the path the file had at that point. When a log entry shows a copy, it switches the tracked path
 * to the copy source. handleRevision picks the current revision record, and handleLine files each
 * line under it in the shared SortedEntryIndex. When local changes are annotated, handleEOF diffs
 * the previous revision's lines against the current ones and links the matching rows both ways. A
 * revision's log entry must already be stored before an annotate callback names that revision.
 */
package talvatra;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.wc.ISVNAnnotateHandler;

final class AnnotateLogHandler implements ISVNLogEntryHandler, ISVNAnnotateHandler {
    private final UniqueItemCache tracker;
    /**
     * Maps each revision number, as a Long, to its LogEntry2. The null key holds a record with no
     * path and no log data.
     */
    private final Map revisions;
    private final SortedEntryIndex lineSource;
    private final boolean annotateLocalChanges;
    private final DateFormat timestampFormat;
    private final Handler3 contextResolver;
    /**
     * Path recorded with the next log entry. It starts at the initial path and moves to a copy
     * source whenever an entry's copy information resolves one.
     */
    private Handler3 lastEntry;
    /**
     * Stays null until handleRevision has run twice, which makes handleEOF skip the diff for the
     * first revision.
     */
    private LogEntry2 previousRevision;
    private LogEntry2 currentRevision;

    public AnnotateLogHandler(final Handler3 initialPath,
                              final SortedEntryIndex lineSource,
                              final boolean annotateLocalChanges,
                              final DateFormat timestampFormat,
                              final Handler3 contextResolver) {
        this.tracker = new UniqueItemCache();
        this.revisions = new HashMap();
        this.lastEntry = initialPath;
        this.lineSource = lineSource;
        this.annotateLocalChanges = annotateLocalChanges;
        this.timestampFormat = timestampFormat;
        this.contextResolver = contextResolver;

        // Lookups for negative revision numbers map to this null key, so such lines still find a
        // record.
        this.revisions.put(null, new LogEntry2(null, null));
    }

    public void handleLogEntry(final SVNLogEntry entry) {
        final LogEntryData logData = new LogEntryData(entry, this.contextResolver);
        // The record takes the path in effect before this entry's copy information is applied
        // below.
        this.revisions.put(new Long(entry.getRevision()), new LogEntry2(this.lastEntry, logData));

        final CopyPathMapper copyPathResolver = new CopyPathMapper(logData);
        // A null result keeps the tracked path. Otherwise later entries are recorded under the
        // copy source's path.
        final RevisionItem copySource = copyPathResolver.resolve(this.lastEntry);
        if (copySource != null) {
            this.lastEntry = copySource.getPath();
        }
    }

    public void handleLine(final Date date, final long revision, final String author, final String line) {
        this.handleLine(date, revision, author, line, null, 0L, null, null, 0);
    }

    public void handleLine(final Date date, final long revision, final String author, final String line,
                           final Date mergedDate, final long mergedRevision, final String mergedAuthor,
                           final String mergedPath, final int lineNumber) {

        // A revision that handleLogEntry never saw yields null here, and the requireNonNull check
        // then fails.
        final LogEntry2 logEntry = (LogEntry2)this.revisions.get(revision >= 0 ? new Long(revision) : null);
        Guard.requireNonNull(logEntry);

        final String dateText = date != null ? this.timestampFormat.format(date) : null;

        final LogEntry annotatedLine = new LogEntry(logEntry, author, date, dateText, line, lineNumber);
        // The line is filed under the revision chosen by the latest handleRevision call. The same
        // tracker is passed on every call.
        this.lineSource.add(this.currentRevision, annotatedLine, this.tracker);
    }

    public boolean handleRevision(final Date date, final long revision, final String author, final File file) {
        this.previousRevision = this.currentRevision;

        this.currentRevision = (LogEntry2)this.revisions.get(revision >= 0 ? new Long(revision) : null);
        Guard.requireNonNull(this.currentRevision);

        // Hands the annotateLocalChanges flag back to the annotate driver unchanged for every
        // revision.
        return this.annotateLocalChanges;
    }

    public void handleEOF() {
        if (this.previousRevision != null && this.annotateLocalChanges) {
            final List l1 = this.lineSource.getLines(this.previousRevision);
            final List l2 = this.lineSource.getLines(this.currentRevision);
            AnnotateLogHandler.computeDiff(l1, l2, this.currentRevision);
        }
    }

    /**
     * Links every row of l1 to a row of l2. Rows outside diff blocks pair one to one, and the rows
     * inside each block are spread proportionally across both sides.
     */
    private static void computeDiff(final List l1, final List l2, final LogEntry2 entry) {
        final RowComparator comparator = new RowComparator(l1, l2, entry.getRevisionNumber());
        final SelectionRegions diff = new SelectionRegions(comparator, new IntPair(comparator));

        List blocks;
        try {
            blocks = diff.collectResults();
        }
        catch (ProcessingException ex) {
            throw new UnexpectedStateException(ex);
        }

        int p1 = 0;
        int p2 = 0;
        final Iterator blockIter = blocks.iterator();

        // The first block is read only when the list is non-empty, because next() on an empty
        // iterator throws.
        DiffBlock block = blocks.size() > 0 ? (DiffBlock)blockIter.next() : null;
        while (p1 < l1.size() || p2 < l2.size()) {
            // A block is consumed once the A pointer reaches its start. Both pointers then jump
            // past the block's lengths.
            if (block != null && p1 >= block.getStartA()) {
                final int c1 = block.getLengthA();
                final int c2 = block.getLengthB();

                // If either list is empty nothing is linked, but the pointers still advance past
                // the block.
                if (l1.size() > 0 && l2.size() > 0) {
                    final int count = Math.max(c1, c2);
                    for (int i = 0; i < count; i++) {
                        // The offsets are scaled to each side's length and clamped into the list.
                        // For example, with c1 = 0 and c2 = 2 the count is 2, both A offsets are 0
                        // and the B offsets are 0 and 1, so both B rows link to A row p1 (or l1's
                        // last row if p1 is past the end).
                        final int i1 = Math.max(0, Math.min(l1.size() - 1, p1 + RoundingUtil.roundToInt(((double) c1) * i / count)));
                        final int i2 = Math.max(0, Math.min(l2.size() - 1, p2 + RoundingUtil.roundToInt(((double)c2) * i / count)));

                        final Link item = (Link)l1.get(i1);
                        final Link item2 = (Link)l2.get(i2);
                        AnnotateLogHandler.linkLines(item, item2);
                    }
                }

                p1 += c1;
                p2 += c2;

                block = blockIter.hasNext() ? (DiffBlock)blockIter.next() : null;
            }
            else {
                // Between blocks both sides must still be before the next block. Otherwise the
                // pointers have drifted and the guard fails.
                Guard.checkCondition(block == null || p2 < block.getStartB());

                final Link item = (Link)l1.get(p1++);
                final Link item2 = (Link)l2.get(p2++);
                AnnotateLogHandler.linkLines(item, item2);
            }
        }
    }

    /**
     * Sets the link in both directions, so each row can reach its partner from either side.
     */
    private static void linkLines(final Link link1, final Link link2) {
        link1.setNext(link2);
        link2.setPrevious(link1);
    }
}
