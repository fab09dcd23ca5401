/*
 * Takes an exclusive, non-blocking lock on a cache lock file and holds it until release, which
 * unlocks, closes and deletes the file. The acquire factory registers each lock it returns as a
 * JVM shutdown hook, so run releases the lock at exit. Setting the system property to "false" or
 * "off" skips locking, and acquire then returns null instead of a lock. Any failure to lock ends
 * in an IOException.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * Uses java.nio.channels.FileLock (Java 1.4) to lock and unlock the cached history.
 *
 */
class CacheFileLock extends Thread {

  private final File file;
  private final RandomAccessFile lockFile;
  private final FileLock fileLock;
  private final Logger2 log;

  public static CacheFileLock acquire(File file, LogCacheLoggerFactory loggerFactory) throws IOException {
    Logger2 log = loggerFactory.getCache("lock");

    String propValue = System.getProperty("talvatra.logcache.lock");
    // An unset property or any other value keeps locking on, and the comparison ignores case.
    boolean propEnabled = propValue == null || !(propValue.equalsIgnoreCase("false") || propValue.equalsIgnoreCase("off"));

    if (!propEnabled) {
      log.warn("Lock disabled by VM option");
      return null;
    }

    Guard.requireNonNull(file);

    try {
      // create the lock file; the file must be opened in rw mode
      RandomAccessFile lockFile = new RandomAccessFile(file, "rw");
      // tryLock returns null instead of blocking when another process holds the lock, which leads
      // to the IOException at the end.
      FileLock fileLock = lockFile.getChannel().tryLock();

      // could we obtain the lock?
      if (fileLock != null) {
        // yes - create the lock watchdog thread and return it
        CacheFileLock lock = new CacheFileLock(file, lockFile, fileLock, log);
        Runtime.getRuntime().addShutdownHook(lock);
        return lock;
      } else {
        log.warn("Could not lock " + file.getAbsolutePath());
      }
    } catch (FileNotFoundException e) {
      log.warn(e);
    } catch (IOException e) {
      log.warn(e);
    }

    throw new IOException("Could not obtain lock for cache at " + file);
  }

  private CacheFileLock(File file, RandomAccessFile lockFile, FileLock fileLock, Logger2 log) {
    this.file = file;
    this.lockFile = lockFile;
    this.fileLock = fileLock;
    this.log = log;
  }

  public void run() {
    release();
  }

  public boolean release() {
    if (fileLock.isValid()) {
      try {
        fileLock.release();
      } catch (IOException e) {
        log.warn(e);
      }
    }

    try {
      lockFile.close();
    } catch (IOException e) {
      log.warn(e);
    }

    return file.delete();
  }
}
