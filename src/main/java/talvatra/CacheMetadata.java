/*
 * Keeps a revision-keyed cache of log entries and merge info in three files inside one directory:
 * an index that maps each revision to offsets, an entries file and a merge-info file. Writing
 * starts with append, which recovers the index and opens both data files for writing at the right
 * position; addEntry and addMergeInfo follow, then flush, and close rolls all three files back.
 * Reads look up a revision's offset in the index and read the data file there, giving null when no
 * offset is stored. Every public method synchronizes on the instance.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNLogEntry;

public class CacheMetadata {
  private final RevisionIndex indexFile;
  private final LogEntryFile entriesFile;
  private final MergeInfoStore mergeInfoFile;

  public CacheMetadata(File directory) {
    this.indexFile = new RevisionIndex(new File(directory, "spool.index"));
    this.entriesFile = new LogEntryFile(new File(directory, "spool.entries"));
    this.mergeInfoFile = new MergeInfoStore(new File(directory, "spool.mergeinfo"));
  }

  public synchronized long getIndex() {
    return this.indexFile.getMaxRev();
  }

  public synchronized void setIndex(long index) {
    this.indexFile.setMaxRev(index);
  }

  public synchronized long getEntryCount() {
    return this.indexFile.firstRev();
  }

  public synchronized boolean isEmpty() {
    return this.indexFile.isEmpty();
  }

  /**
   * Returns the last recovered revision, or -1 when the index recovers none; in that case both
   * data files are written from position 0. Otherwise the entries file resumes one past the
   * position skipEntry reports for that revision's entry, and the merge-info file resumes one past
   * its found position only when the revision has merge info.
   */
  public synchronized long append() {
    long lastRevision = this.indexFile.recover();

    this.entriesFile.beginWrite(true);
    this.mergeInfoFile.beginWrite(true);

    if (lastRevision == -1) {
      this.entriesFile.setPosition(0);
      this.mergeInfoFile.setPosition(0);

      return -1;
    }

    try {
      // the calls below throw IOException without declaring it
      if (false) {
        throw (IOException)null;
      }

      // A recovered revision must have an entry offset, so a negative one fails the guard.
      long offset = this.indexFile.readStartAt(lastRevision);

      Guard.checkCondition(offset >= 0);

      this.entriesFile.setPosition(this.entriesFile.skipEntry(offset) + 1);
      offset = this.indexFile.readEndAt(lastRevision);
      if (offset >= 0) {
        this.mergeInfoFile.setPosition(this.mergeInfoFile.findPosition(offset) + 1);
      }
      return lastRevision;
    } catch (IOException e) {
      // On failure all three files are closed before the exception propagates.
      this.entriesFile.rollback();
      this.mergeInfoFile.rollback();
      this.indexFile.rollback();

      throw rethrow(e);
    }
  }

  /**
   * The nested finally blocks make every close run even if an earlier one throws.
   */
  public synchronized void close() {
    try {
      this.mergeInfoFile.rollback();
    } finally {
      try {
        this.entriesFile.rollback();
      } finally {
        this.indexFile.rollback();
      }
    }
  }

  public synchronized void addEntry(SVNLogEntry logEntry) {
    Guard.requireNonNull(logEntry);

    // The entry is written first, and the position it returns is then recorded in the index under
    // the entry's own revision.
    long position = this.entriesFile.append2(logEntry);

    this.indexFile.writeStartAt(logEntry.getRevision(), position);
  }

  public synchronized void addMergeInfo(long revision, MapPair mergeInfo) throws IOException {
    Guard.requireNonNull(mergeInfo);

    // Same order as addEntry: write the data, then store its position in the index under the given
    // revision.
    long position = this.mergeInfoFile.write(mergeInfo);

    this.indexFile.writeEndAt(revision, position);
  }

  public synchronized void flush() {
    // The data files are deleted before the index that points into them.
    this.mergeInfoFile.flush();
    this.entriesFile.flush();
    this.indexFile.flush();
  }

  public synchronized SVNLogEntry getEntry(long revision) {
    long offset = this.indexFile.readStartAt(revision);

    // An offset of -1 from the index means no entry is stored for that revision, which yields
    // null.
    return offset != -1 ? this.entriesFile.readEntryAt(offset) : null;
  }

  public synchronized MapPair getMergeInfo(long revision) {
    long mergeInfoOffset = this.indexFile.readEndAt(revision);

    return mergeInfoOffset != -1 ? this.mergeInfoFile.read(mergeInfoOffset) : null;
  }

  public synchronized void removeRevision(long targetRevision) {
    // Both offsets are read before truncating because they are the positions the data files are
    // moved back to afterwards; a revision without an offset leaves that file's position alone.
    long startIdx = this.indexFile.readStartAt(targetRevision);
    long endIdx = this.indexFile.readEndAt(targetRevision);

    this.indexFile.truncate(targetRevision);

    if (startIdx != -1) {
      this.entriesFile.setPosition(startIdx);
    }
    if (endIdx != -1) {
      this.mergeInfoFile.setPosition(endIdx);
    }
  }

  // throws the given exception unchanged without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
