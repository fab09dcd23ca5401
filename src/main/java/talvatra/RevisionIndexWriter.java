package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Appends log entries to the files LogIndex reads: the entry goes to the data and overview files,
 * its merge info (if any) to the merge info file, and the index gets one 32-byte record at the
 * entry's revision: the date (-1 for none, 0 marks an empty slot), then the three offsets (-1 for
 * no merge info). open takes the files, close releases them.
 */
final class RevisionIndexWriter {
  private final RandomAccessFile indexFile;
  private final LogEntryFile dataFile;
  private final LogOverviewFile overviewFile;
  private final MergeInfoStore mergeInfoFile;
  private final Logger2 logger;

  public static RevisionIndexWriter open(File indexFile, LogEntryFile dataFile, LogOverviewFile overviewFile,
                                         MergeInfoStore mergeInfoFile, LogCacheLoggerFactory loggerFactory) {
    try {
      return new RevisionIndexWriter(new RandomAccessFile(indexFile, "rw"), dataFile, overviewFile, mergeInfoFile,
          loggerFactory.getCache("writing"));
    }
    catch (IOException e) {
      throw RevisionIndexWriter.<RuntimeException>rethrow(e);
    }
  }

  private RevisionIndexWriter(RandomAccessFile indexFile, LogEntryFile dataFile, LogOverviewFile overviewFile,
                              MergeInfoStore mergeInfoFile, Logger2 logger) {
    this.indexFile = indexFile;
    this.dataFile = dataFile;
    this.overviewFile = overviewFile;
    this.mergeInfoFile = mergeInfoFile;
    this.logger = logger;
    dataFile.open(true);
    overviewFile.open(true);
    mergeInfoFile.open(true);
  }

  /**
   * The last revision that has a record, -1 for an empty index.
   */
  public long getLastRevision() {
    try {
      return indexFile.length() / 32 - 1;
    }
    catch (IOException e) {
      throw RevisionIndexWriter.<RuntimeException>rethrow(e);
    }
  }

  public void writeEntry(SVNLogEntry entry, MapPair mergeInfo) {
    try {
      long dataOffset = dataFile.append2(entry);
      long overviewOffset = overviewFile.appendEntry(entry);
      long mergeInfoOffset = mergeInfo != null ? mergeInfoFile.write(mergeInfo) : -1;

      long position = entry.getRevision() * 32;
      if (indexFile.length() < position) {
        // Skipped revisions keep all-zero records, which readers take as empty.
        indexFile.setLength(position);
      }
      indexFile.seek(position);
      indexFile.writeLong(entry.getDate() != null ? entry.getDate().getTime() : -1);
      indexFile.writeLong(dataOffset);
      indexFile.writeLong(overviewOffset);
      indexFile.writeLong(mergeInfoOffset);
      logger.debug("Wrote revision " + entry.getRevision());
    }
    catch (IOException e) {
      throw RevisionIndexWriter.<RuntimeException>rethrow(e);
    }
  }

  public void close() {
    try {
      try {
        mergeInfoFile.close();
      }
      finally {
        try {
          overviewFile.close();
        }
        finally {
          try {
            dataFile.close();
          }
          finally {
            indexFile.close();
          }
        }
      }
    }
    catch (IOException e) {
      throw RevisionIndexWriter.<RuntimeException>rethrow(e);
    }
  }

  // Rethrows the exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
