/*
 * Receives log entries, stores those whose task key is not positive in the cache metadata, and
 * passes them to the loader. writeRange later moves the buffered revisions into the revision
 * index. Progress is split across the two phases: the base handler reports 0 to 0.8 and writeRange
 * reports 0.8 to 1. While writing, the code marks the cache as indexed, requires rising revisions
 * and sets the non-monotonic flag when a date goes backwards.
 */
package talvatra;

import java.io.IOException;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;

import lombok.SneakyThrows;

class LogEntryHandler extends ThrottledLogEntryHandler {
  private final CacheMetadata source;

  private final LogCacheLoader entryHandler;

  private final LogIndex revisionProvider;

  private final CacheSettings writeState;

  private final ScaledSink progress2;

  private int entryCount2;
  private long lastDate = 0;
  private SVNLogEntry lastEntry;

  public LogEntryHandler(final CacheMetadata source, final ProgressListener progressListener,
                         final long requestedStart,
                         final long requestedEnd,
                         final LogCacheLoader entryHandler,
                         final LogIndex revisionProvider,
                         final CacheSettings cacheStatus,
                         final LogCacheLoggerFactory loggerFactory) {
    super(new ScaledSink(progressListener, 0, 0.8), requestedStart, requestedEnd,
          loggerFactory.getCache("writing.handle"));
    this.source = source;
    this.entryHandler = entryHandler;
    this.revisionProvider = revisionProvider;
    this.writeState = cacheStatus;
    progress2 = new ScaledSink(progressListener, 0.8, 1);
  }

  @SneakyThrows
  protected void onEntry(final SVNLogEntry entry, final int taskKey) {
    try {
      // lets the IOException handler below compile (the cache files rethrow it undeclared)
      if (false) throw (IOException) null;
      // Entries with a positive task key are skipped entirely, so only keys of zero or below reach
      // the metadata and the loader.
      if (taskKey > 0) {
        return;
      }
      source.addEntry(entry);
      entryHandler.handleEntry(entry);
    }
    catch (IOException e) {
      // Wraps the IOException as an SVNException with the cache error code; SneakyThrows lets this
      // checked exception escape even though the method declares none.
      throw new SVNException(SVNErrorMessage.create(ErrorCodes.cacheError, e.getMessage()), e);
    }
  }

  protected void onLevelEnd(final int taskKey) {
    // Ignore.
  }

  public void writeRange() {
    // If nothing is buffered, the method returns before any writer is created.
    if (source.isEmpty()) {
      return;
    }

    final RevisionIndexWriter writer = revisionProvider.createEntryStore();
    try {
      final long startRevision = source.getEntryCount();
      Guard.checkCondition(startRevision >= 0);
      // Writing starts at whichever is later, the metadata start or one past the writer's last
      // revision. For example, a start of 100 with 120 already written begins at 121, so written
      // revisions are not written again.
      final long writeStartIndex = Math.max(startRevision, writer.getLastRevision() + 1);
      final long writeEndIndex = source.getIndex();
      final long total = writeEndIndex - writeStartIndex;
      // The loop is inclusive of the end, so its last step reports 1.0; for example, 121 to 125
      // reports 0, 0.25, 0.5, 0.75 and 1.0.
      for (long i = writeStartIndex; i <= writeEndIndex; ++i) {
        progress2.onValueChanged(i, (double) (i - writeStartIndex) / total);
        SVNLogEntry entry = source.getEntry(i);
        if (entry != null) {
          processEntry(entry, source.getMergeInfo(i), writer);
        }
        // Each revision is removed from the metadata after it is handled, including revisions that
        // had no entry.
        source.removeRevision(i);
      }
    }
    finally {
      // Closing in finally releases the writer even when a guard in processEntry throws.
      writer.close();
    }
  }

  private void processEntry(final SVNLogEntry entry, final MapPair mergeInfo, final RevisionIndexWriter writer) {
    Guard.requireNonNull(entry);

    // The first entry this handler writes marks the cache as indexed.
    if (entryCount2 == 0) {
      writeState.setHasBeenIndexed(true);
    }
    if (lastDate == 0) {
      // Seeded lazily from the newest date marker in the index; a result of 0 (no marker found)
      // makes the seeding run again on the next entry.
      lastDate = findLastDate(revisionProvider);
    }
    if (lastEntry != null) {
      Guard.checkCondition(lastEntry.getRevision() < entry.getRevision(), "Expected incresing revisions.");
    }
    lastEntry = entry;

    writer.writeEntry(entry, mergeInfo);
    ++entryCount2;

    // The date check stops once the flag is non-null, and entries without a date are skipped. A
    // date earlier than the running maximum sets the flag; otherwise that date becomes the new
    // maximum.
    if (writeState.getNonMonotonicFlag() == null && entry.getDate() != null) {
      long dateTime = entry.getDate().getTime();
      if (dateTime < lastDate) {
        writeState.setNonMonotonicFlag(true);
      }
      else {
        lastDate = dateTime;
      }
    }
  }

  private static long findLastDate(final LogIndex index) {
    // Scans downward from the newest revision and returns the first marker that is not -1; for
    // example, -1 at revision 7 and 5000 at revision 6 give 5000.
    for (long i = index.getLastRevision(); i >= 0; --i) {
      final long date = index.getRevisionMarker(i);
      if (date != -1) {
        return date;
      }
    }
    return 0;
  }
}
