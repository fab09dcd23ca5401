/*
 * Registers files with the shared FileMonitor and records them in a WorkingCopyRegistry, whose
 * per-file change sets callers read and clear. A FileEventHandler built from the filter is
 * attached as a listener at construction. register, deregister and addPath do nothing while the
 * monitor is inactive. register and deregister also skip any file whose absolute path, with
 * backslashes turned into slashes, fails ChangeEntry2.isValidPath. The public methods that read or
 * change the registry synchronize on this instance, directly or by delegation.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public class FileWatchRegistry {

  private static final Logger2 log = LoggerFactory2.lookupService("sc.filewatcher");

  private final WorkingCopyRegistry pathRegistry = new WorkingCopyRegistry();
  private final FileMonitor watcher = FileMonitor.getInstance();

  public FileWatchRegistry(StringFilter filter) {
    watcher.addListener(new FileEventHandler(this, filter));
  }

  public final synchronized boolean isEnabled() {
    return FileMonitor.getInstance().isActive();
  }

  public final synchronized void register(File file) {
    if (!isEnabled()) {
      return;
    }

    if (!isWatchable(file)) {
      log.trace("Not registering " + file);
      return;
    }

    log.trace("Registering " + file);

    pathRegistry.registerFile(file);
    try {
      // The file is recorded before the watch is added, so an IOException here is only logged and
      // leaves the file in the registry without a watch.
      watcher.addWatch(file, true, this);
    } catch (IOException exception) {
      log.warnThrowable(exception.getMessage(), exception);
    }
  }

  public final synchronized void deregister(File file) {
    if (!isEnabled()) {
      return;
    }

    if (!isWatchable(file)) {
      log.trace("Not deregistering " + file);
      return;
    }

    log.trace("Deregistering " + file);

    pathRegistry.removeFile(file);
    try {
      watcher.removeWatch(file, this);
    } catch (IOException exception) {
      log.warnThrowable(exception.getMessage(), exception);
    }
  }

  public final synchronized Set getWatchedPaths(File file) {
    final FileChangeSet entry = pathRegistry.findEntry(file);
    // Returns null rather than an empty set when no entry exists for the file.
    if (entry == null) {
      return null;
    }
    return entry.getChanges();
  }

  public final synchronized void clearPath(File file) {
    final FileChangeSet entry = pathRegistry.findEntry(file);
    if (entry == null) {
      return;
    }

    log.trace("Clearing path for " + file);

    entry.clear();
  }

  // getChanges and clearChanges are getWatchedPaths and clearPath.
  public final Set getChanges(File file) {
    return getWatchedPaths(file);
  }

  public final void clearChanges(File file) {
    clearPath(file);
  }

  public final synchronized void addPath(File file, RepositoryPath path, boolean ignoreLocals) {
    if (!isEnabled()) {
      return;
    }

    pathRegistry.updateEntry(file, path, ignoreLocals);
  }

  private static boolean isWatchable(File file) {
    return ChangeEntry2.isValidPath(file.getAbsolutePath().replace('\\', '/'));
  }

  static WorkingCopyRegistry getPathRegistry(FileWatchRegistry registry) {
    return registry.pathRegistry;
  }
}
