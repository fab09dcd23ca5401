/*
 * Stores Subversion log entries as variable-length binary records appended to a random access
 * file, and reads them back by byte offset. writeEntry appends a record at the end and returns its
 * start offset, and readEntry seeks to such an offset and rebuilds an SVNLogEntry. A record holds
 * the revision, then author, date and message each behind a presence flag, then a count of changed
 * paths and one record per path. Strings use a chunked modified-UTF-8 form so they can exceed the
 * writeUTF size limit.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;

final class LogEntryFile extends FileHandle
{
    public static long readRevision(RandomAccessFile file)
            throws IOException
    {
        return file.readLong();
    }

    public static void writeRevision(RandomAccessFile file, long l)
            throws IOException
    {
        file.writeLong(l);
    }

    public static String readAuthor(RandomAccessFile file)
        throws IOException
    {
        String s = null;
        // The boolean written by writeAuthor tells whether a string follows; false yields null.
        if (file.readBoolean()) {
            s = readChunkedString(file);
        }
        return s;
    }

    public static void writeAuthor(SVNLogEntry entry, RandomAccessFile file)
    {
        try {
            String s = entry.getAuthor();
            if (s != null) {
                file.writeBoolean(true);
                writeChunkedString(file, s);
            } else {
                file.writeBoolean(false);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static Date readDate(RandomAccessFile file)
        throws IOException
    {
        Date date = null;
        if (file.readBoolean()) {
            // Stored as epoch milliseconds from Date.getTime.
            date = new Date(file.readLong());
        }
        return date;
    }

    public static void writeDate(SVNLogEntry entry, RandomAccessFile file)
    {
        try {
            Date date = entry.getDate();
            if (date != null) {
                file.writeBoolean(true);
                file.writeLong(date.getTime());
            } else {
                file.writeBoolean(false);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static String readMessage(RandomAccessFile file)
        throws IOException
    {
        String s = null;
        if (file.readBoolean()) {
            s = readChunkedString(file);
        }
        return s;
    }

    public static void writeMessage(SVNLogEntry entry, RandomAccessFile file)
    {
        try {
            String s = entry.getMessage();
            if (s != null) {
                file.writeBoolean(true);
                writeChunkedString(file, s);
            } else {
                file.writeBoolean(false);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static void writePath(String s, RandomAccessFile file)
        throws IOException
    {
        // A null path is written as an empty string and every real path gets a leading '/', so
        // readPath can tell them apart even for an empty path ("/" reads back as "").
        if (s == null) {
            writeChunkedString(file, "");
        } else {
            writeChunkedString(file, new StringBuffer().append("/").append(s).toString());
        }
    }

    public static String readPath(RandomAccessFile file)
        throws IOException
    {
        String s2 = readChunkedString(file);
        if (s2.length() == 0) {
            return null;
        }
        // A non-empty string without the '/' means the offset is not at a path, so the failure
        // reports the current file pointer.
        if (s2.charAt(0) != '/') {
            throw new IOException(new StringBuffer().append("Expected path beginning with '/' at position ").append(file.getFilePointer()).toString());
        }
        return s2.substring(1);
    }

    public static long writeEntry(SVNLogEntry entry, RandomAccessFile file)
    {
        try {
            // Records always go at the end; the offset captured here is what callers later pass to
            // readEntry.
            file.seek(file.length());
            long filePointer = file.getFilePointer();
            writeRevision(file, entry.getRevision());
            writeAuthor(entry, file);
            writeDate(entry, file);
            writeMessage(entry, file);
            List changedPaths = entry.getChangedPaths() != null ? new ArrayList(entry.getChangedPaths().values()) : Collections.EMPTY_LIST;
            // Sorting by PathComparator makes the path order in the file independent of the map's
            // iteration order.
            Collections.sort(changedPaths, new PathComparator());
            file.writeInt(changedPaths.size());
            SVNLogEntryPath path;
            for (Iterator i = changedPaths.iterator(); i.hasNext(); writeChangedPath(path, file)) {
                path = (SVNLogEntryPath)i.next();
            }
            return filePointer;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static SVNLogEntry readEntry(long l, RandomAccessFile file)
    {
        try {
            // An offset at or past the end holds no record, so reading fails before seeking.
            if (l >= file.length()) {
                throw new IOException("Unexpected EOF");
            }
            file.seek(l);
            long revision = readRevision(file);
            String author = readAuthor(file);
            Date date = readDate(file);
            String message = readMessage(file);
            int pathCount = file.readInt();
            Map pathMap = new HashMap();
            for (int i = 0; i < pathCount; i++) {
                SVNLogEntryPath logEntryPath = readChangedPath(file);
                // Keyed by path, so two path records with the same path keep only the later one.
                pathMap.put(logEntryPath.getPath(), logEntryPath);
            }
            return new SVNLogEntry(pathMap, revision, author, date, message);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public LogEntryFile(File file)
    {
        super(file);
    }

    /**
     * lock opens the handle with the given rw flag and unlock closes it; the entry methods work on
     * the handle's RandomAccessFile.
     */
    public void lock(boolean rw)
    {
        open(rw);
    }

    public void unlock()
    {
        close();
    }

    public long append2(SVNLogEntry entry)
    {
        return writeEntry(entry, getRandomAccessFile());
    }

    public SVNLogEntry readEntryAt(long l)
    {
        return readEntry(l, getRandomAccessFile());
    }

    public long skipEntry(long l)
    {
        try {
            RandomAccessFile file = getRandomAccessFile();
            readEntry(l, file);
            // The pointer after reading is one past the record, so this returns the record's last
            // byte; e.g. a 40-byte record at offset 0 gives 39.
            return file.getFilePointer() - 1L;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static void writeChangedPath(SVNLogEntryPath path, RandomAccessFile file)
    {
        try {
            // Path record layout: type char, path, copy path, copy revision, read back in the same
            // order by readChangedPath.
            file.writeChar(path.getType());
            writePath(path.getPath(), file);
            writePath(path.getCopyPath(), file);
            file.writeLong(path.getCopyRevision());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static SVNLogEntryPath readChangedPath(RandomAccessFile file)
    {
        try {
            char c = file.readChar();
            String s = readPath(file);
            String s2 = readPath(file);
            long l = file.readLong();
            return new SVNLogEntryPath(s, c, s2, l);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // writeUTF is limited to 64K bytes, so long strings are written as several chunks
    private static void writeChunkedString(RandomAccessFile file, String s)
        throws IOException
    {
        // Each prefix from utf8Prefix encodes to more than 65532 bytes but at most 65535, the most
        // writeUTF accepts; the remainder that fits, even an empty one, is written last.
        for (;;) {
            String chunk = utf8Prefix(s);
            if (chunk == null) {
                break;
            }
            file.writeUTF(chunk);
            s = s.substring(chunk.length());
        }
        file.writeUTF(s);
    }

    private static String readChunkedString(RandomAccessFile file)
        throws IOException
    {
        StringBuffer sb = null;
        String chunk;
        for (;;) {
            chunk = file.readUTF();
            // 21844 chars need at most 65532 bytes (3 each), so shorter chunks are final; a longer
            // one is final only if it fits, since the writer emits only over-65532-byte prefixes
            // before its last chunk.
            if (chunk.length() <= 21844 || utf8Prefix(chunk) == null) {
                break;
            }
            if (sb == null) {
                sb = new StringBuffer();
            }
            sb.append(chunk);
        }
        if (sb != null) {
            return new StringBuffer().append(sb.toString()).append(chunk).toString();
        }
        return chunk;
    }

    private static String utf8Prefix(String s)
    {
        int length = s.length();
        int sz = 0;
        for (int i = 0; i < length; i++) {
            sz += utf8Length(s.charAt(i));
            // Includes the character that crosses the threshold, so a returned prefix is at most
            // 65535 bytes; null means the whole string fits.
            if (sz > 65532) {
                return s.substring(0, i + 1);
            }
        }
        return null;
    }

    private static int utf8Length(char c)
    {
        if (c >= '\001' && c <= '\177') {
            return 1;
        }
        if (c > '\u07FF') {
            return 3;
        } else {
            return 2;
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
        throws T
    {
        // T is inferred as RuntimeException at call sites and the cast is unchecked, so any
        // Throwable, checked or not, leaves unwrapped; callers write throw rethrow(e) only to
        // satisfy flow analysis.
        throw (T)thrown;
    }
}
