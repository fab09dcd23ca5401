/*
 * acquire locks a file through FileChannel.tryLock. On success it registers a FileLockHolder as a
 * VM shutdown hook, whose run releases the lock, closes the file and deletes it. When
 * enableProperty names a system property set to false or off, in any letter case, locking is
 * skipped and true is returned. A lock held by another program, or an I/O error, is logged and
 * returns false.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * Holds a lock on a file until the VM shuts down, then releases the lock and deletes the file.
 */
public final class FileLockHolder extends Thread {

    private static final Logger2 logger = LoggerFactory2.getLogger("q.io.lockFile");

    public static boolean acquire(File file, String enableProperty) {
        String fileLocking = enableProperty != null ? System.getProperty(enableProperty) : null;
        if (fileLocking != null && (fileLocking.equalsIgnoreCase("false") || fileLocking.equalsIgnoreCase("off"))) {
            logger.warn("Lock disabled by VM option");
            return true;
        }

        // Checked only after the property test, so disabled locking also accepts a null file.
        Guard.requireNonNull(file);

        try {
            // Mode rw creates a missing file. On success the file stays open, because closing its
            // channel would release the lock.
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            FileLock lock = randomAccessFile.getChannel().tryLock();

            if (lock != null) {
                Runtime.getRuntime().addShutdownHook(new FileLockHolder(file, randomAccessFile, lock));

                return true;
            } else {
                logger.warn("Could not lock " + file.getAbsolutePath());
            }
        } catch (FileNotFoundException e) {
            logger.warn("Could not lock " + file.getAbsolutePath(), e);
        } catch (IOException e) {
            logger.warn("Could not lock " + file.getAbsolutePath(), e);
        }

        return false;
    }

    private final File lockFile;
    private final RandomAccessFile file;
    private final FileLock lock;

    private FileLockHolder(File lockFile, RandomAccessFile file, FileLock lock) {
        this.lockFile = lockFile;
        this.file = file;
        this.lock = lock;
    }

    public void run() {
        // An invalid lock is not released again. The file is closed and deleted even when release
        // throws.
        if (lock.isValid()) {
            try {
                lock.release();
            } catch (IOException e) {
                logger.error("Could not release lock", e);
            }
        }

        try {
            file.close();
        } catch (IOException e) {
            logger.error("Could not close file", e);
        }

        lockFile.delete();
    }

}
