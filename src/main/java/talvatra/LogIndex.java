/*
 * Keeps a log cache indexed by revision in four files under one directory: a fixed-width index
 * with one record per revision, and three payload files for full entries, overviews and merge
 * info. Readers open the index, lock the payload files with lock(false) in the order data,
 * overview, merge info, seek to revision times 32 and follow the stored offsets; cropTo takes the
 * same locks with lock(true). Every open of the index first trims a partial record at its end, and
 * verifyAndRepair drops the last revision when its payloads cannot be read. New revisions are
 * appended through the RevisionIndexWriter that createEntryStore returns.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.SVNMergeInfo;
import org.tmatesoft.svn.core.SVNMergeRangeList;

/**
 * A file-based cache of SVNLogEntries.
 */
public final class LogIndex {
  // One record of 32 bytes per revision: marker, data offset, overview offset and merge info offset.
  private final File indexFile;
  private final LogEntryFile dataFile;
  private final LogOverviewFile overviewFile;
  private final MergeInfoStore mergeInfoFile;
  private final File directory;
  /**
   * Kept so that the writers opened by createEntryStore and copyTo get their loggers from the same
   * factory.
   */
  private final LogCacheLoggerFactory loggerFactory;
  private final Logger2 logger;

  public LogIndex(File directory, LogCacheLoggerFactory loggerFactory) {
    this.directory = directory;
    this.loggerFactory = loggerFactory;

    // Logger named "reading"; it carries trace output while walking revisions and the notice
    // written when a repair happens.
    this.logger = loggerFactory.getCache("reading");
    this.indexFile = new File(directory, "entries.index");
    this.dataFile = new LogEntryFile(new File(directory, "entries.data"));
    this.overviewFile = new LogOverviewFile(new File(directory, "entries.overview"));
    this.mergeInfoFile = new MergeInfoStore(new File(directory, "entries.mergeinfo"));
  }

  /**
   * True only when the index file exists and holds at least one whole 32-byte record, so a 31-byte
   * file counts as empty. It opens the file directly, so a partial record at the end is not
   * trimmed first.
   */
  public boolean hasEntries() {
    try {
      if (!this.indexFile.isFile()) {
        return false;
      }

      RandomAccessFile file = new RandomAccessFile(this.indexFile, "r");
      try {
        return file.length() / 32 >= 1;
      }
      finally {
        file.close();
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Alias of getLastRevision.
   */
  public long getLatest() {
    return getLastRevision();
  }

  /**
   * Alias of verifyAndRepair, so asking whether the cache is complete can crop a damaged last
   * revision as a side effect.
   */
  public boolean isComplete() {
    return verifyAndRepair();
  }

  /**
   * Records cover revisions 0 through n-1, so a 320-byte index yields 9, and a missing or empty
   * index yields -1.
   */
  public long getLastRevision() {
    try {
      RandomAccessFile file = this.openForReading();
      if (file == null) {
        return -1;
      }

      try {
        return file.length() / 32 - 1;
      }
      finally {
        file.close();
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Appending new revisions is left to this writer, which gets the same four files and the logger
   * factory.
   */
  public RevisionIndexWriter createEntryStore() {
    return RevisionIndexWriter.open(this.indexFile, this.dataFile, this.overviewFile, this.mergeInfoFile, this.loggerFactory);
  }

  /**
   * Reads the log in a specified range of revisions.
   */
  public void readLog(long startRevision, long endRevision, String path,
                      String[] types, ISVNLogEntryHandler handler, boolean stopOnCopy, boolean reportPaths,
                      boolean includeMergedRevisions, boolean force, long limit, ProgressListener progressListener) {
    try {
      DeltaLogEntryFilter entryHandler = DeltaLogEntryFilter.wrap(handler, reportPaths);
      // Composite mode is used when the caller wants ascending order (start below end), because
      // the index is only walked downwards, or when force is set. For example, 5 to 20 uses
      // composite mode, while 20 to 5 without force reads directly.
      boolean useCompositeLogHandler = startRevision < endRevision || force;

      // The lower bound is the smaller revision whichever way the range runs. In composite mode
      // the filter gets a no-op handler because delivery happens later, from the spool.
      LogEntryFilter filter = LogEntryFilter.create(
          path, types, stopOnCopy, includeMergedRevisions, limit, Math.min(startRevision, endRevision),
          useCompositeLogHandler ? new NoOpLogEntryHandler() : entryHandler);

      if (useCompositeLogHandler) {
        // Read all entries into a spool file first and replay them afterwards.
        boolean reverse = startRevision < endRevision;
        // For an ascending request the walk starts at the higher revision, so 5 to 20 reads 20
        // down to 0 and the replay reverses the order.
        if (reverse) {
          startRevision = endRevision;
        }

        // Temporary store for the collected entries.
        File spoolFiles = new File(this.directory, "spool");
        RandomAccessFile spoolFile = new RandomAccessFile(spoolFiles, "rw");
        // Truncate a file left over from a previous run
        spoolFile.setLength(0);
        try {
          CompositeLogFilter compositeHandler = new CompositeLogFilter(this.mergeInfoFile, filter, spoolFile, force);
          // In composite mode the walk always goes down to revision 0.
          this.readRevisions(startRevision, 0, compositeHandler, progressListener);
          // Replay runs only after the walk ends, so the handler sees no entry until every
          // revision has been spooled; limit is passed to both the filter and the replay.
          compositeHandler.replay(entryHandler, reverse, limit);
        }
        finally {
          spoolFile.close();
          // The spool file is deleted even when reading fails. A failed delete throws an
          // IOException, which replaces any exception already in flight.
          if (!spoolFiles.delete()) {
            throw new IOException("Could not delete spool file");
          }
        }
      }
      else {
        // Direct mode: entries pass through the filter into the wrapped handler as soon as they
        // are read.
        this.readRevisions(startRevision, endRevision, filter, progressListener);
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Walks the index from the top down and returns one below the lowest matching revision above the
   * requested one. Without a path every non-empty record matches; with a path, only records whose
   * overview path relates to it. Example: last revision 10, matches at 8 and 5, revision 6: at r=8
   * nextMatch becomes 8, and r=5 is at or below 6, so 7 is returned. If the first match is already
   * at or below revision, the result is the last revision; if no match is found at or below it,
   * the result is 0.
   */
  public long findLatestRevision(long revision, String path) {
    try {
      RandomAccessFile logFile = this.openForReading();
      if (logFile == null) {
        return -1;
      }

      try {
        // Only the overview file is read here, so only its lock is taken.
        this.overviewFile.lock(false);
        try {
          long lastRevision = this.getLastRevision();
          long nextMatch = lastRevision + 1;
          for (long r = lastRevision; r >= 0; r--) {
            logFile.seek(r * 32);
            long entryRevision = logFile.readLong();
            // A record whose first long is zero or negative holds no entry and never matches.
            if (entryRevision <= 0) {
              continue;
            }
            if (path != null) {
              logFile.readLong(); // data offset
              long entryOverviewOffset = logFile.readLong();
              logFile.readLong(); // mergeInfoOffset
              LogEntryWithText entry = this.overviewFile.readEntry(entryOverviewOffset);
              String entryPath = entry.getLabel();
              // A null entry path never matches. Otherwise the entry matches if
              // UrlUtil.isPathPrefix holds in either direction between the two paths.
              if (entryPath == null || !UrlUtil.isPathPrefix(entryPath, path) && !UrlUtil.isPathPrefix(path, entryPath)) {
                continue;
              }
            }
            // The test uses the record's first long, while nextMatch stores the record index r.
            if (entryRevision <= revision) {
              return nextMatch - 1;
            }
            nextMatch = r;
          }
          return 0;
        }
        finally {
          this.overviewFile.unlock();
        }
      }
      finally {
        logFile.close();
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Returns -1 when there is no index or the record lies past the end. With a 320-byte index,
   * revision 9 reads offset 288 and revision 10 gives -1.
   */
  public long getRevisionMarker(long revision) {
    try {
      RandomAccessFile file = this.openForReading();
      if (file == null) {
        return -1;
      }

      try {
        if (revision * 32 > file.length() - 32) {
          return -1;
        }
        file.seek(revision * 32);
        return file.readLong();
      }
      finally {
        file.close();
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Removes all entries after a specific revision.
   */
  public void cropTo(long revision) {
    try {
      // Cropping to revision keeps records 0 through revision, so revision 0 is never removed
      // here.
      Guard.checkCondition(revision >= 0, "");
      // There is nothing to remove when revision is the last one or above it.
      if (revision >= this.getLastRevision()) {
        return;
      }

      RandomAccessFile indexFile = this.openForWriting();
      if (indexFile == null) {
        return;
      }
      try {
        // All three payload locks are taken with true, in the same data, overview, merge info
        // order the readers use, and released in reverse order.
        this.dataFile.lock(true);
        try {
          this.overviewFile.lock(true);
          try {
            this.mergeInfoFile.lock(true);
            try {
              // The record of revision+1, the first one removed, supplies the offsets used as the
              // new ends of the payload files. Cropping to 4, for example, reads the record at
              // byte 160.
              indexFile.seek((revision + 1) * 32);
              indexFile.readLong();
              long lastDataValue = indexFile.readLong();
              this.dataFile.truncate(lastDataValue);
              long nextValue = indexFile.readLong();
              this.overviewFile.truncate(nextValue);
              nextValue = indexFile.readLong();
              // A negative merge info offset means that revision has no merge info, and the merge
              // info file is then left at its length.
              if (nextValue >= 0) {
                this.mergeInfoFile.truncate(nextValue);
              }
              // The index shrinks last, to revision+1 records.
              indexFile.setLength((revision + 1) * 32);
            }
            finally {
              this.mergeInfoFile.unlock();
            }
          }
          finally {
            this.overviewFile.unlock();
          }
        }
        finally {
          this.dataFile.unlock();
        }
      }
      finally {
        indexFile.close();
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Deletes the three payload files first and the index last. A missing index is not an error, but
   * an existing index that cannot be deleted raises an IOException.
   */
  public void delete() {
    try {
      this.dataFile.delete();
      this.overviewFile.delete();
      this.mergeInfoFile.delete();
      if (this.indexFile.exists()) {
        if (!this.indexFile.delete()) {
          throw new IOException("Could not delete file '" + this.indexFile.getAbsolutePath() + "'.");
        }
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Verifies the last entry in the index file.
   * If an I/O problem occurs, the index file is cropped to the second last entry.
   *
   * @return <code>true</code> if no problem was detected.
   */
  public boolean verifyAndRepair() {
    try {
      RandomAccessFile indexFile = this.openForReading();
      if (indexFile == null) {
        return true;
      }
      // The record count comes straight from the length; an index without whole records counts as
      // healthy.
      long lastRevision = indexFile.length() / 32 - 1;
      if (lastRevision < 0) {
        return true;
      }
      try {
        try {
          indexFile.seek(lastRevision * 32);
          // The marker is skipped. Each payload offset is then read in record order and its entry
          // parsed under that file's lock(false), so any unreadable payload surfaces as an
          // IOException.
          indexFile.readLong();

          this.dataFile.lock(false);
          try {
            this.dataFile.readEntryAt(indexFile.readLong());
          }
          finally {
            this.dataFile.unlock();
          }

          this.overviewFile.lock(false);
          try {
            this.overviewFile.readEntry(indexFile.readLong());
          }
          finally {
            this.overviewFile.unlock();
          }

          long pos = indexFile.readLong();
          // A negative offset means the last revision has no merge info to check.
          if (pos >= 0) {
            this.mergeInfoFile.lock(false);
            try {
              this.mergeInfoFile.read(pos);
            }
            finally {
              this.mergeInfoFile.unlock();
            }
          }
        }
        finally {
          // The index is closed here, before the catch runs, so cropTo can reopen it for writing.
          indexFile.close();
        }
        return true;
      }
      catch (IOException e) {

        this.logger.info("Detected problem in storage files; cropping to " + lastRevision);
        // Drops only the last revision: with 10 records, lastRevision is 9 and the index is cut to
        // revisions 0 through 8.
        this.cropTo(lastRevision - 1);
        return false;
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /*
   * Copies the contents of this repository cache to the target folder
   * and maps paths and URLs using the given mapper.
   */
  public final void copyTo(File targetDirectory, PathMapper mapper, ProgressListener progressListener) throws IOException {
    // A missing target directory is created, and a path that exists as a plain file is refused.
    Guard.requireNonNull(targetDirectory);
    if (targetDirectory.exists()) {
      if (!targetDirectory.isDirectory()) {
        throw new IOException("'" + targetDirectory + "' is no directory.");
      }
    }
    else if (!targetDirectory.mkdirs()) {
      throw new IOException("Could not create directory '" + targetDirectory + "'.");
    }

    RandomAccessFile indexFile = this.openForReading();
    if (indexFile == null) {
      // With no source index, the method ends after preparing the directory and writes no cache
      // files.
      return;
    }

    // Opens a writer on the same four file names inside the target directory.
    RevisionIndexWriter target = RevisionIndexWriter.open(
        new File(targetDirectory, "entries.index"),
        new LogEntryFile(new File(targetDirectory, "entries.data")),
        new LogOverviewFile(new File(targetDirectory, "entries.overview")),
        new MergeInfoStore(new File(targetDirectory, "entries.mergeinfo")),
        this.loggerFactory);
    try {
      this.dataFile.lock(false);
      try {
        this.overviewFile.lock(false);
        try {
          this.mergeInfoFile.lock(false);
          try {
            long lastRevision = this.getLastRevision();
            // Revisions are copied in ascending order, skipping records whose marker is zero. Each
            // entry is read again from the data file and passed through the mapper before it is
            // written.
            for (long r = 0; r <= lastRevision; r++) {
              indexFile.seek(r * 32);
              long marker = indexFile.readLong();
              if (marker == 0) {
                continue;
              }
              long dataOffset = indexFile.readLong();
              indexFile.readLong(); // ovOffset
              long mergeInfoOffset = indexFile.readLong();

              SVNLogEntry entry = this.dataFile.readEntryAt(dataOffset);
              target.writeEntry(
                  mapLogEntry(entry, mapper),
                  mergeInfoOffset != -1 ? mapMergeInfoPair(this.mergeInfoFile.read(mergeInfoOffset), mapper) : null);

              if (progressListener != null) {
                // Progress runs from 0 to 1; revision 25 of 100, for example, reports 0.25.
                progressListener.onValueChanged(r, (double) r / (double) lastRevision);
              }
            }
          }
          finally {
            this.mergeInfoFile.unlock();
          }
        }
        finally {
          this.overviewFile.unlock();
        }
      }
      finally {
        this.dataFile.unlock();
      }
    }
    finally {
      indexFile.close();
      // The writer is closed after the source index, also when copying throws.
      target.close();
    }
  }

  /**
   * @return <code>true</code> if everything was ok.
   */
  private boolean checkConsistency() {
    // A length not divisible by 32 means a partial record at the end, and the file is cut to whole
    // records: 100 bytes become 96, which is three records.
    if (this.indexFile.length() % 32 != 0) {
      this.logger.info("Inconsistent log storage at " + this.directory + ";" +
          "going to crop latest bad revision.");

      try {
        RandomAccessFile file = new RandomAccessFile(this.indexFile, "rw");
        try {
          file.setLength(this.indexFile.length() / 32 * 32);
        }
        finally {
          file.close();
        }
      }
      catch (Throwable e) {
        throw rethrow(e);
      }
      return false;
    }
    return true;
  }

  /**
   * Returns -1 when there is no index; otherwise it returns the revision where the filter stopped,
   * or endRevision.
   */
  private long readRevisions(long startRevision, long endRevision, LogFilter filter,
                             ProgressListener progressListener) throws IOException {
    RandomAccessFile indexFile = this.openForReading();
    if (indexFile == null) {
      return -1;
    }

    try {
      this.dataFile.lock(false);
      try {
        this.overviewFile.lock(false);
        try {
          // The merge info lock is held as well, because the filter receives merge info offsets
          // and, in composite mode, was given the merge info file.
          this.mergeInfoFile.lock(false);
          try {
            return readRevisionRange(indexFile, this.overviewFile, this.dataFile,
                startRevision, endRevision, filter, progressListener, this.logger);
          }
          finally {
            this.mergeInfoFile.unlock();
          }
        }
        finally {
          this.overviewFile.unlock();
        }
      }
      finally {
        this.dataFile.unlock();
      }
    }
    finally {
      indexFile.close();
    }
  }

  /**
   * Each open trims a partial record at the end first, so later seeks to r*32 land on record
   * starts. A missing file gives null, which callers treat as an empty cache.
   */
  private RandomAccessFile openForReading() throws FileNotFoundException {
    if (!this.indexFile.isFile()) {
      return null;
    }

    this.checkConsistency();
    return new RandomAccessFile(this.indexFile, "r");
  }

  private RandomAccessFile openForWriting() throws FileNotFoundException {
    if (!this.indexFile.isFile()) {
      return null;
    }

    this.checkConsistency();
    return new RandomAccessFile(this.indexFile, "rw");
  }

  /**
   * Walks the revisions from startRevision down to endRevision and passes the accepted entries to the filter.
   *
   * @return the revision at which the filter stopped reading, or endRevision.
   */
  private static long readRevisionRange(RandomAccessFile indexFile, LogOverviewFile overviewFile, LogEntryFile dataFile,
                                        long startRevision, long endRevision, LogFilter filter,
                                        ProgressListener progressListener, Logger2 logger) throws IOException {
    Guard.checkCondition(startRevision >= endRevision);
    if (logger != null && logger.isTraceEnabled()) {
      logger.trace("Reading revisions from " + startRevision + " to " + endRevision);
    }
    // The walk goes downwards, and the overview is tested before the full entry is read, so a
    // rejected revision costs only one overview read.
    for (long r = startRevision; r >= endRevision; r--) {
      indexFile.seek(r * 32);
      if (indexFile.readLong() == 0) {
        if (logger != null && logger.isTraceEnabled()) {
          logger.trace(" Ignoring empty revision " + r);
        }
      }
      else {
        long dataOffset = indexFile.readLong();
        long overviewOffset = indexFile.readLong();
        long mergeInfoOffset = indexFile.readLong();
        if (filter.accepts(overviewFile.readEntry(overviewOffset))) {
          if (progressListener != null) {
            // Progress is reported only for accepted revisions, as the share of the range already
            // passed: start 100, end 0 and r 75 give 0.25.
            progressListener.onValueChanged(r, (double) (startRevision - r) / (startRevision - endRevision));
          }
          filter.acceptsEntry(dataFile.readEntryAt(dataOffset), mergeInfoOffset);
          // When isActive is true the walk ends at once and returns the current revision.
          if (filter.isActive()) {
            if (logger != null && logger.isTraceEnabled()) {
              logger.trace(" Reading stopped");
            }
            return r;
          }
        }
      }
    }
    return endRevision;
  }

  /**
   * Rewrites every changed-path key, path and copy path through mapper.abbreviate. Revision and
   * date are kept, while a non-null author or message is replaced by the fixed text "author" or
   * "message".
   */
  private static SVNLogEntry mapLogEntry(SVNLogEntry entry, PathMapper mapper) {
    Map mappedChangedPaths = new HashMap();
    for (Iterator i = entry.getChangedPaths().keySet().iterator(); i.hasNext();) {
      String path = (String) i.next();
      SVNLogEntryPath changedPath = (SVNLogEntryPath) entry.getChangedPaths().get(path);
      changedPath = new SVNLogEntryPath(mapper.abbreviate(changedPath.getPath()),
          changedPath.getType(),
          mapper.abbreviate(changedPath.getCopyPath()),
          changedPath.getCopyRevision());
      mappedChangedPaths.put(mapper.abbreviate(path), changedPath);
    }

    return new SVNLogEntry(
        mappedChangedPaths,
        entry.getRevision(),
        entry.getAuthor() != null ? "author" : null,
        entry.getDate() != null ? entry.getDate() : null,
        entry.getMessage() != null ? "message" : null);
  }

  private static MapPair mapMergeInfoPair(MapPair pair, PathMapper mapper) {
    Map left = mapMergeInfos(pair.getLeft(), mapper);
    Map right = mapMergeInfos(pair.getRight(), mapper);

    return new MapPair(left, right);
  }

  /**
   * Abbreviates the outer keys, each merge info path and each merge source name; the range lists
   * are copied with dup.
   */
  private static Map mapMergeInfos(Map mergeInfos, PathMapper mapper) {
    Map result = new HashMap();
    for (Iterator i = mergeInfos.keySet().iterator(); i.hasNext();) {
      String key = (String) i.next();
      SVNMergeInfo mergeInfo = (SVNMergeInfo) mergeInfos.get(key);
      Map mergeSourceToMergeInfo = mergeInfo.getMergeSourcesToMergeLists();
      Map mergeSourceToMergeInfo2 = new HashMap();
      for (Iterator i2 = mergeSourceToMergeInfo.keySet().iterator(); i2.hasNext();) {
        String name = (String) i2.next();
        SVNMergeRangeList list = (SVNMergeRangeList) mergeSourceToMergeInfo.get(name);
        String name2 = mapper.abbreviate(name);
        mergeSourceToMergeInfo2.put(name2, list.dup());
      }
      mergeInfo = new SVNMergeInfo(mapper.abbreviate(mergeInfo.getPath()), mergeSourceToMergeInfo2);
      result.put(mapper.abbreviate(key), mergeInfo);
    }
    return result;
  }

  // Lets checked exceptions pass through methods that do not declare them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so the Throwable passed in, checked or not, is thrown
    // unchanged. The declared return type only lets callers write throw rethrow(e).
    throw (T) thrown;
  }
}
