package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import lombok.SneakyThrows;

/**
 * The file is an 8-byte header holding maxRev, followed by 16-byte entries (start position, end
 * position) stored from maxRev downwards. The entry for rev sits at 8 + (maxRev - rev) * 16.
 */
class RevisionIndex extends FileHandle {
  private long maxRev;
  private long startRev;
  private long endRev;

  public RevisionIndex(File logFile) {
    super(logFile);
    maxRev = -1;
    startRev = -1;
    endRev = -1;
  }

  /**
   * Returns the first revision in the index, or -1 if no revision have been written to the repository.
   */
  @SneakyThrows
  public long firstRev() {
    long length;

    length = getFile().length();
    if (length <= 8)
      return -1;

    // Each entry covers one revision, counting down from maxRev. For example, with maxRev 10 and
    // length 56 there are three entries, so the first revision is 10 - 3 + 1 = 8.
    return maxRev - (length - 8) / 16 + 1;
  }

  /**
   * Returns the last revision in the index, or -1 if no revision have been written to the repository.
   */
  public long getMaxRev() {
    return maxRev;
  }

  /**
   * Sets the last (highest) revision in the index.
   */
  @SneakyThrows
  public void setMaxRev(long newMaxRev) {
    RandomAccessFile file;

    file = getFile();
    file.seek(0L);
    file.writeLong(newMaxRev);
    maxRev = newMaxRev;
  }

  /**
   * Returns true if the index is empty, otherwise false.
   */
  @SneakyThrows
  public boolean isEmpty() {
    // When the file is not open, it is opened only for this check and closed again, so the open
    // state is left as it was found.
    if (getFile() == null) {
      open(false);
      try {
        return this.getFile().length() <= 8;
      } finally {
        close();
      }
    }
    return getFile().length() <= 8;
  }

  /**
   * Recovers from a truncated index file.
   *
   * @return the lowest revision kept, or -1 if there are none
   */
  @SneakyThrows
  public long recover() {
    long i, length;
    RandomAccessFile file;

    open(true);
    file = getFile();
    length = file.length();
    // Anything shorter than the header plus one full entry cannot hold a revision, so the index is
    // reset to empty.
    if (file.length() < 16 * 1 + 8) {
      // recover to an empty database
      setLength(0);
      return -1;
    }
    // This drops a trailing partial entry. For example, length 45 becomes 8 + 16 * 2 = 40.
    if ((length - 8) % 16 != 0) {
      setLength(8 + 16 * ((length - 8) / 16));
    }
    file.seek(0L);
    maxRev = file.readLong();
    // scan upwards until a start and an end position have both been seen
    i = this.firstRev();
    startRev = -1;
    endRev = -1;
    while (i <= maxRev) {
      if (readStartAt(i) != -1) {
        startRev = i;
      }
      if (readEndAt(i) != -1) {
        endRev = i;
      }
      if (startRev != -1 && endRev != -1) {
        break;
      }
      i++;
    }

    if (i > maxRev) {
      // recover to an empty database
      setLength(0);
      i = -1;
    } else {
      // Everything below the revision where the scan stopped is cut off. That revision becomes
      // both startRev and endRev, so later writes must target lower revisions.
      truncate(i - 1);
    }
    startRev = i;
    endRev = i;
    return i;
  }

  /**
   * Reads the start position of a revision
   */
  @SneakyThrows
  public long readStartAt(long rev) {
    Guard.checkCondition(maxRev != -1);
    Guard.checkCondition(rev <= maxRev);
    RandomAccessFile file = getFile();
    // Entries run downward from the header. A higher rev means a smaller offset.
    file.seek(8 + (maxRev - rev) * 16);
    return file.readLong();
  }

  /**
   * Writes the start position of a revision
   */
  @SneakyThrows
  public void writeStartAt(long rev, long pos) {
    Guard.checkCondition(maxRev != -1);
    // Start positions are written in strictly descending revision order. startRev holds the last
    // revision written.
    Guard.checkCondition(startRev == -1 || rev < startRev, startRev + " " + rev + " " + maxRev);
    long offset = extendTo(rev);
    RandomAccessFile file = getFile();
    file.seek(offset);
    file.writeLong(pos);
    startRev = rev;
  }

  /**
   * Reads the end position of a revision
   */
  @SneakyThrows
  public long readEndAt(long rev) {
    Guard.checkCondition(maxRev != -1);
    Guard.checkCondition(rev <= maxRev);
    RandomAccessFile file = getFile();
    // The end position is the second long of the 16-byte entry.
    file.seek(8 + (maxRev - rev) * 16 + 8);
    return file.readLong();
  }

  /**
   * Writes the end position of a revision
   */
  public void writeEndAt(long rev, long pos) throws IOException {
    Guard.checkCondition(maxRev != -1);
    // End positions, like start positions, are written in strictly descending revision order.
    Guard.checkCondition(endRev == -1 || rev < endRev, endRev + " " + rev + " " + maxRev);
    long offset = extendTo(rev);
    RandomAccessFile file = getFile();
    file.seek(offset + 8);
    file.writeLong(pos);
    endRev = rev;
  }

  /**
   * Cuts the index file at the entry of the given revision, dropping it and all lower revisions.
   */
  @SneakyThrows
  public void truncate(long length) {
    Guard.checkCondition(length <= maxRev);
    long offset = 8 + (maxRev - length) * 16;
    long currentLength;
    currentLength = getFile().length();
    Guard.checkCondition(offset <= currentLength);
    setLength(offset);
  }

  /**
   * This appends (-1, -1) entries until the entry for rev exists, so readers see -1 for positions
   * that were never written. It returns the byte offset of rev's entry.
   */
  private long extendTo(long rev) throws IOException {
    long nextrev;
    RandomAccessFile file = getFile();
    long offset = 8 + (maxRev - rev) * 16;
    long currentLength = file.length();
    Guard.checkCondition((currentLength - 8) % 8 == 0);
    file.seek(currentLength);
    // The loop variable is a byte position, stepped by one entry per pass until the file covers
    // offset + 16.
    for (nextrev = currentLength; nextrev < offset + 16; nextrev += 16) {
      file.writeLong(-1);
      file.writeLong(-1);
    }
    return offset;
  }

}
