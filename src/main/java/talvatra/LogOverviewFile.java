/*
 * Stores log records in a random-access file. appendEntry writes one record at the end and returns
 * its starting offset, and readEntry seeks to such an offset and reads the fields back in the same
 * order. lock and unlock delegate to the base handle's open and close. Checked I/O exceptions are
 * rethrown unchanged and are not declared.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

final class LogOverviewFile extends FileHandle {
  public LogOverviewFile(File file) {
    super(file);
  }

  public void lock(boolean rw) {
    open(rw);
  }

  public void unlock() {
    close();
  }

  public long appendEntry(SVNLogEntry entry) {
    try {
      RandomAccessFile file = this.getRandomAccessFile();
      file.seek(file.length());
      // The offset is the old file length, so on a 120-byte file the new record starts at 120.
      long offset = file.getFilePointer();
      String commonPath = null;
      Iterator iterator = entry.getChangedPaths().values().iterator();

      // This reduces every changed path to their common ancestor, so /trunk/a/x and /trunk/b/y
      // give /trunk. With no changed paths, commonPath stays null and is written as null.
      while (iterator.hasNext()) {
        SVNLogEntryPath path = (SVNLogEntryPath)iterator.next();
        if (commonPath == null) {
          commonPath = path.getPath();
        } else {
          commonPath = SVNPathUtil.getCommonPathAncestor(path.getPath(), commonPath);
        }
      }

      // This field order must match the read order in readEntry.
      LogEntryFile.writeRevision(file, entry.getRevision());
      LogEntryFile.writeAuthor(entry, file);
      LogEntryFile.writeDate(entry, file);
      LogEntryFile.writeMessage(entry, file);
      LogEntryFile.writePath(commonPath, file);
      return offset;
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  public LogEntryWithText readEntry(long offset) {
    try {
      RandomAccessFile file = this.getRandomAccessFile();
      // An offset at or past the end raises an IOException, which is rethrown unchecked.
      if (offset >= file.length()) {
        throw new IOException("Unexpected EOF");
      } else {
        file.seek(offset);
        long revision = LogEntryFile.readRevision(file);
        String author = LogEntryFile.readAuthor(file);
        Date date = LogEntryFile.readDate(file);
        String message = LogEntryFile.readMessage(file);
        String path = LogEntryFile.readPath(file);
        // The changed-paths map is null; only the common path is kept, beside the entry.
        return new LogEntryWithText(new SVNLogEntry((Map)null, revision, author, date, message), path);
      }
    }
    catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * The unchecked cast rethrows any Throwable as is. Type inference picks RuntimeException for T
   * at the call sites, so no throws clause is needed, and the return type lets callers write
   * throw.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
    throw (T) ex;
  }
}
