/*
 * Process-wide singleton that watches directories for changes through a native backend. The
 * backend exists only when the JNA library class loads, the q.filemonitor.enabled property is not
 * "false" and the platform is Windows. Otherwise every watch call returns false or does nothing.
 * Watches are counted per existing directory: the first watcher starts the backend watch and
 * removing the last one stops it. Events reach the listeners through notifyListenersOf. Methods
 * that change the watcher map or the listener list are synchronized.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FileMonitor {
  private static final Logger2 LOG = LoggerFactory2.lookupService("sc.file.monitor");

  private static final FileMonitor instance;
  private static final boolean jnaAvailable;
  private static final boolean enabled;

  /**
   * Maps each existing directory to the set of watcher objects registered on it.
   */
  private final MultiValueMap watchers = new MultiValueMap();
  private final FileFilterCallback backend;
  /**
   * Replaced by a new copy on every add, so notifyListeners can iterate the list it read without
   * holding the lock.
   */
  private List listeners = new ArrayList();
  static Class classRef;

  static {
    boolean result = false;

    try {
      Class type = classRef;
      if (type == null) {
        // Resolves FileMonitor's own class so that its class loader can be used for the JNA probe.
        type = (classRef = new FileMonitor[0].getClass().getComponentType());
      }

      ClassLoader classLoader = type.getClassLoader();
      if (classLoader == null) {
        classLoader = ClassLoader.getSystemClassLoader();
      }

      // Loading com.sun.jna.Library by name detects JNA without linking to it.
      // ClassNotFoundException means it is absent.
      if (classLoader != null && classLoader.loadClass("com.sun.jna.Library") != null) {
        result = true;
      }
    } catch (ClassNotFoundException ignored) {
      result = false;
    }

    if (!result) {
      LOG.info("JNA not present.");
    }

    jnaAvailable = result;
    // This needs jnaAvailable, so it is assigned after it. The instance is created last because
    // the constructor reads enabled.
    enabled = !"false".equals(System.getProperty("q.filemonitor.enabled")) && jnaAvailable;
    instance = new FileMonitor();
  }

  public static boolean isJnaAvailable() {
    return jnaAvailable;
  }

  public static FileMonitor getInstance() {
    return instance;
  }

  private FileMonitor() {
    if (!enabled) {
      this.backend = null;
      LOG.debug("Filemonitor disabled.");
    } else if (Platform.isWindows()) {
      this.backend = new NativeWatchBackend(new FileChangeForwarder(this));
    } else {
      this.backend = null;
    }
  }

  public boolean isActive() {
    return this.backend != null;
  }

  public synchronized boolean addWatch(final File file, final boolean bubble, final Object watcher) throws IOException {
    // 247 is the default mask, and it is passed to addWatchWithMask unchanged.
    return this.backend == null ? false : this.addWatchWithMask(file, 247, bubble, watcher);
  }

  public synchronized boolean addWatchWithMask(final File file, final int mask, final boolean bubble, final Object watcher) throws IOException {
    if (this.backend == null) {
      return false;
    } else {
      // A file or a missing path is replaced by its nearest existing ancestor directory. Null
      // means no such ancestor exists, and the call returns false.
      final File watchedFile = findExistingDirectory(file);
      if (watchedFile == null) {
        return false;
      } else {
        final Set receivers = this.watchers.getValues(watchedFile);
        // Only the first watcher on a directory calls the backend. Later calls just join the set,
        // and their mask and bubble values are not passed to the backend.
        final boolean reschedule = receivers.isEmpty();

        if (LOG.isTraceEnabled()) {
          LOG.trace(new StringBuffer().append("Scheduling watch on ").append(watchedFile).append(" (recursive=").append(bubble).append(";mask=").append(mask).append(";watchers=").append(receivers.size() + 1).append(")").toString());
        }

        if (reschedule) {
          LOG.trace(new StringBuffer().append("Starting to watch ").append(watchedFile).toString());

          if (!this.backend.accept(watchedFile, mask, bubble)) {
            LOG.trace(new StringBuffer().append("Can't watch ").append(watchedFile).toString());
            // When the backend refuses, the watcher is not recorded.
            return false;
          }
        }

        this.watchers.addValue(watchedFile, watcher);
        return true;
      }
    }
  }

  public synchronized void removeWatch(final File file, final Object watcher) throws IOException {
    if (this.backend == null) {
      return;
    } else {
      // Resolves the directory the same way addWatchWithMask does, so the map key matches.
      final File watchedFile = findExistingDirectory(file);
      final Set receivers = this.watchers.getValues(watchedFile);
      // A watcher that is not registered on that directory returns here without touching the
      // backend.
      if (!this.watchers.removeValue(watchedFile, watcher)) {
        return;
      } else {
        if (LOG.isTraceEnabled()) {
          LOG.trace(new StringBuffer().append("Unscheduling watch on ").append(watchedFile).append(" (watchers=").append(receivers.size()).append(")").toString());
        }

        // The backend watch is released only when the last watcher is removed.
        if (this.watchers.getValues(watchedFile).isEmpty()) {
          LOG.trace(new StringBuffer().append("Stopping to watch ").append(watchedFile).toString());
          this.watchers.removeKey(watchedFile);
          this.backend.visit(watchedFile);
        }

      }
    }
  }

  public synchronized void addListener(final TaskHandler listener) {
    final List newListeners = new ArrayList(this.listeners);
    newListeners.add(listener);
    this.listeners = newListeners;
  }

  private void notifyListeners(final FileChangeEvent event) {
    final List currentListeners = this.listeners;

    // Iterates the list read at the start, so a listener added during notification does not get
    // this event.
    for (int pos = 0; pos < currentListeners.size(); ++pos) {
      ((TaskHandler)currentListeners.get(pos)).handle(event);
    }
  }

  /**
   * Example: for /a/b/c.txt where only /a exists, c.txt is not a directory, so the search starts
   * at /a/b, which does not exist, and then moves up to /a.
   */
  private static File findExistingDirectory(File directory) {
    if (!directory.isDirectory()) {
      directory = directory.getParentFile();
    }

    while (directory != null && !directory.exists()) {
      directory = directory.getParentFile();
    }

    return directory;
  }

  static void notifyListenersOf(final FileMonitor fileMonitor, final FileChangeEvent event) {
    fileMonitor.notifyListeners(event);
  }
}
