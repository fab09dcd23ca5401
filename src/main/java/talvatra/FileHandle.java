/*
 * Owns at most one open RandomAccessFile for a fixed File. open requires it to be closed, close
 * requires it to be open and then clears it, and delete works only while it is closed.
 * IOExceptions leave each method undeclared by way of sneakyThrow.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

abstract class FileHandle
{
    private final File file;

    private RandomAccessFile randomAccessFile;

    public FileHandle(File file)
    {
        this.file = file;
    }

    public final void open(boolean rw)
    {
        // Opening twice without a close fails this check. Mode "rw" creates a missing file, while
        // "r" throws FileNotFoundException when the file is absent.
        Guard.checkCondition(randomAccessFile == null);
        try
        {
            randomAccessFile = new RandomAccessFile(file, rw ? "rw" : "r");
        }
        catch (IOException e)
        {
            throw FileHandle.<RuntimeException>sneakyThrow(e);
        }
    }

    public final void close()
    {
        Guard.requireNonNull(randomAccessFile);
        try
        {
            randomAccessFile.close();
            // The field is cleared only after a successful close, so if closing throws, the handle
            // still counts as open and a later open fails its check.
            randomAccessFile = null;
        }
        catch (IOException e)
        {
            throw FileHandle.<RuntimeException>sneakyThrow(e);
        }
    }

    public void truncate(long pos)
    {
        try
        {
            // The file must be open, and only keeping or shrinking its length is allowed here;
            // setLength for subclasses has no such limit.
            Guard.checkCondition(pos <= randomAccessFile.length(), "");
            randomAccessFile.setLength(pos);
        }
        catch (IOException e)
        {
            throw FileHandle.<RuntimeException>sneakyThrow(e);
        }
    }

    public final void delete()
    {
        Guard.checkCondition(randomAccessFile == null);
        // A missing file counts as already deleted. A failed delete becomes an IOException that
        // names the absolute path.
        if (!file.exists())
        {
            return;
        }

        try
        {
            if (!file.delete())
            {
                throw new IOException("Could not delete file '" + file.getAbsolutePath() + "'");
            }
        }
        catch (IOException e)
        {
            throw FileHandle.<RuntimeException>sneakyThrow(e);
        }
    }

    // The forms CacheMetadata calls: beginWrite is open, setPosition is truncate, rollback is close,
    // flush is delete.
    public final void beginWrite(boolean rw)
    {
        open(rw);
    }

    public void setPosition(long pos)
    {
        truncate(pos);
    }

    public final void rollback()
    {
        close();
    }

    public final void flush()
    {
        delete();
    }

    protected final RandomAccessFile getRandomAccessFile()
    {
        return randomAccessFile;
    }

    // The forms the subclasses call: the open file, and resizing it.
    protected final RandomAccessFile getFile()
    {
        return getRandomAccessFile();
    }

    protected final void setLength(long length) throws IOException
    {
        getRandomAccessFile().setLength(length);
    }

    // Rethrows the exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // At each call site T is inferred as RuntimeException, so no throws clause is needed. The
        // cast is erased, so the checked exception itself propagates, and the return type lets
        // callers write throw in front so the compiler sees the branch end.
        throw (T) thrown;
    }
}
