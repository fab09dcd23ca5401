/*
 * Collects log entries until a count or age limit taken from the pair's secondary marker is
 * reached. Complete entries are narrowed to the changed paths the primary filter covers.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class LimitedLogEntryFilter
{
    private final Marker marker;
    private final ResourcePair filter;
    private final long cutoff;
    private final List accepted;

    public LimitedLogEntryFilter( ResourcePair filter, long cutoff )
    {
        this.filter = filter;

        // The marker's line value is a day count subtracted from the cutoff in milliseconds. The
        // long cast matters: 30 days is 2,592,000,000 ms, which would overflow an int.
        this.cutoff = cutoff - ( (long) filter.getSecondary().getLine() * 24 * 3600 * 1000 );
        accepted = new ArrayList();
        marker = filter.getSecondary();
    }

    public ResourcePair getOwner()
    {
        return filter;
    }

    public List getAccepted()
    {
        return Collections.unmodifiableList( accepted );
    }

    public boolean accept( LogEntryData entry )
    {
        // If the limit is already reached before this entry, the entry is refused and not stored.
        if ( isLimitReached( entry, cutoff, marker, accepted ) )
        {
            return false;
        }

        // Only entries with a date, an author, a non-negative revision and changed paths are
        // filtered. Any other entry is stored unchanged.
        if ( entry.getDate() != null && entry.getAuthor() != null && entry.getRevision() >= 0 &&
             !entry.getChangedPaths().isEmpty() )
        {
            final List acceptedChangedPaths = new ArrayList();
            for (final Object o : entry.getChangedPaths()) {
                final RevisionRange4 path = (RevisionRange4) o;
                if (filter.getPrimary().contains(path.getStartRevision())) {
                    acceptedChangedPaths.add(path);
                }
            }
            // A complete entry with no matching paths is dropped. Otherwise a copy holding only
            // the matching paths is stored.
            if ( !acceptedChangedPaths.isEmpty() )
            {
                accepted.add( new LogEntryData( entry.getAuthor(), entry.getDate(), entry.getMessage(), entry.getRevision(), entry.getRoot(), acceptedChangedPaths ));
            }
        }
        else
        {
            accepted.add( entry );
        }

        // Checked again after storing, so the entry that reaches the limit is kept but returns
        // false to stop the caller.
        return !isLimitReached( entry, cutoff, marker, accepted );
    }

    /**
     * A flagged marker stops at either limit: the commit is older than the cutoff, or the count is
     * at least getColumn(). An unflagged marker needs both. An entry without a date can only hit
     * the count limit, and only when flagged.
     */
    private static boolean isLimitReached( LogEntryData entry, long cutoff, Marker number, List accepted )
    {
        final Date date = entry.getDate();
        if ( date == null )
        {
            if ( number.isFlagged() )
            {
                return accepted.size() >= number.getColumn();
            }
            return false;
        }

        final long commitTime = date.getTime();

        if ( number.isFlagged() )
        {
            return commitTime < cutoff || accepted.size() >= number.getColumn();
        }
        else
        {
            return commitTime < cutoff && accepted.size() >= number.getColumn();
        }
    }


}
