/*
 * Keeps cache metadata such as version, uuid, cache path, last update revision and time, and the
 * indexing and merge-info flags in a properties file named "control" inside the given directory.
 * Values load lazily on first access, and each setter rewrites the whole file. The accessors run
 * under the instance lock, directly or by delegating, so one thread at a time reads or changes the
 * shared Properties object. I/O failures surface as the original IOException, even though no
 * method declares it.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

final class CacheSettings {
  private final File controlFile;
  /**
   * Null until the first getProperty call; after that it holds the file's contents, or stays empty
   * if the file did not exist at that moment.
   */
  private Properties properties;

  public CacheSettings(File directory) {
    this.controlFile = new File(directory, "control");
  }

  public synchronized File getFile() {
    return controlFile;
  }

  public synchronized File getDirectory() {
    return controlFile.getParentFile();
  }

  public synchronized String getVersion() {
    return getProperty("version");
  }

  public synchronized void setVersion(String value) {
    setProperty("version", value);
  }

  public synchronized String getUuid() {
    return getProperty("uuid");
  }

  public synchronized void setUuid(String value) {
    setProperty("uuid", value);
  }

  public synchronized String getCachePath() {
    return getProperty("cachePath");
  }

  public synchronized void setCachePath(String path) {
    setProperty("cachePath", path);
  }

  public void setLastRevision(long lastRevision) {
    setLastUpdateRevision(lastRevision);
  }

  public void setUpdated(Date updateTime) {
    setLastUpdateTime(updateTime);
  }

  public boolean supportsMergeInfo() {
    return isMergeInfoCached();
  }

  public synchronized void setLastUpdateTime(Date updateTime) {
    // Stored as milliseconds since the epoch; a null date removes the key instead.
    setProperty("lastUpdateTime", updateTime != null ? String.valueOf(updateTime.getTime()) : null);
  }

  public synchronized long getLastUpdateRevision() {
    String update = getProperty("lastUpdateRevision");

    try {
      // A missing key yields -1, and unparsable text fails with an IOException carrying the parse
      // message.
      return update != null ? Long.parseLong(update) : -1L;
    }
    catch (NumberFormatException e) {
      throw rethrow(new IOException(e.getMessage()));
    }
  }

  public synchronized void setLastUpdateRevision(long lastRevision) {
    setProperty("lastUpdateRevision", String.valueOf(lastRevision));
  }

  public synchronized boolean exists() {
    return controlFile.isFile();
  }

  public synchronized boolean hasBeenIndexed() {
    return "true".equals(getProperty("hasBeenIndexed"));
  }

  public synchronized void setHasBeenIndexed(boolean hasBeenIndexed) {
    setProperty("hasBeenIndexed", hasBeenIndexed ? "true" : "false");
  }

  public synchronized Boolean getNonMonotonicFlag() {
    String flag = getProperty("hasNonMonotonicRevisionDates");
    if (flag == null) {
      return null;
    }

    // Null means the flag was never written; any stored text other than "true" reads as false.
    return new Boolean("true".equals(flag));
  }

  public synchronized void setNonMonotonicFlag(boolean hasNonMonotonicRevisionDates) {
    setProperty("hasNonMonotonicRevisionDates", hasNonMonotonicRevisionDates ? "true" : "false");
  }

  public synchronized void setMergeInfoCached(boolean value) {
    setProperty("mergeInfoCached", value ? "true" : "false");
  }

  public synchronized boolean isMergeInfoCached() {
    String mergeinfoCapable = getProperty("mergeInfoCapable");
    // An older key "mergeInfoCapable" set to "true" is replaced by "mergeInfoCached", so this read
    // can write the file twice.
    if (mergeinfoCapable != null && "true".equals(mergeinfoCapable)) {
      // Migrate!
      setProperty("mergeInfoCapable", null);
      setProperty("mergeInfoCached", "true");
      return true;
    }

    String value = getProperty("mergeInfoCached");
    return value != null && "true".equals(value);
  }

  private String getProperty(String key) {
    if (properties == null) {
      properties = new Properties();

      // The empty Properties object is kept, so the file is not loaded on later calls, and later
      // writes create it from scratch.
      if (!controlFile.exists()) {
        return null;
      }

      try {
        FileInputStream stream = new FileInputStream(controlFile);
        try {
          properties.load(stream);
        }
        finally {
          stream.close();
        }
      }
      catch (IOException e) {
        throw rethrow(e);
      }
    }

    return properties.getProperty(key);
  }

  private void setProperty(String key, String value) {
    // Without this load, the store below would overwrite the file with only the keys set in this
    // session.
    getProperty(key); // ensure that properties are loaded

    if (value != null) {
      properties.setProperty(key, value);
    }
    else {
      properties.remove(key);
    }

    try {
      // The file is truncated and the full property set is written back on every change.
      FileOutputStream stream = new FileOutputStream(controlFile);
      try {
        properties.store(stream, "Control properties");
      }
      finally {
        stream.close();
      }
    }
    catch (IOException e) {
      throw rethrow(e);
    }
  }

  // Throws the given exception unchanged, even if it is checked and not declared.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Declared to return RuntimeException so callers can write "throw rethrow(...)" and satisfy
    // the compiler; it never returns normally.
    throw (T)thrown;
  }
}
