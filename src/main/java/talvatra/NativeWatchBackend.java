package talvatra;

import com.sun.jna.Pointer;
import com.sun.jna.examples.win32.Kernel32;
import com.sun.jna.examples.win32.Kernel32$FILE_NOTIFY_INFORMATION;
import com.sun.jna.examples.win32.W32API;
import com.sun.jna.examples.win32.W32API$HANDLE;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The Windows change watch behind {@link FileMonitor}: each watched directory is read with
 * ReadDirectoryChangesW on one I/O completion port, which a {@link QueueWorker} drains. Masks and
 * event kinds are FileMonitor's (1 created, 2 deleted, 4 modified, 8 accessed, 16 and 32 the old
 * and new name of a rename, 64 size, 128 attributes, 256 security).
 */
class NativeWatchBackend implements FileFilterCallback {
  private static final int FILE_LIST_DIRECTORY = 0x1;
  private static final int FILE_SHARE_ALL = 0x1 | 0x2 | 0x4;
  private static final int OPEN_EXISTING = 3;
  private static final int FILE_FLAG_BACKUP_SEMANTICS = 0x02000000;
  private static final int FILE_FLAG_OVERLAPPED = 0x40000000;
  private static final int INFINITE = 0xFFFFFFFF;

  private final TaskHandler handler;
  private final Map directories = new HashMap();
  private final Map directoriesByKey = new HashMap();
  private W32API$HANDLE port;
  private QueueWorker worker;

  NativeWatchBackend(TaskHandler handler) {
    this.handler = handler;
  }

  public synchronized boolean accept(File file, int mask, boolean recursive) {
    W32API$HANDLE handle = Kernel32.INSTANCE.CreateFile(file.getAbsolutePath(), FILE_LIST_DIRECTORY, FILE_SHARE_ALL, null, OPEN_EXISTING, FILE_FLAG_BACKUP_SEMANTICS | FILE_FLAG_OVERLAPPED, null);
    if (W32API.INVALID_HANDLE_VALUE.equals(handle)) {
      return false;
    }

    // The first call creates the port; later calls add the directory to it.
    W32API$HANDLE newPort = Kernel32.INSTANCE.CreateIoCompletionPort(handle, port, handle.getPointer(), 0);
    if (newPort == null) {
      Kernel32.INSTANCE.CloseHandle(handle);
      return false;
    }
    port = newPort;

    WatchedDirectory directory = new WatchedDirectory(this, file, handle, mask, recursive);
    directories.put(file, directory);
    directoriesByKey.put(handle.getPointer(), directory);
    if (!readChanges(directory)) {
      visit(file);
      return false;
    }

    if (worker == null) {
      worker = new QueueWorker(this, "File monitor");
      worker.setDaemon(true);
      worker.start();
    }
    return true;
  }

  public synchronized void visit(File file) {
    WatchedDirectory directory = (WatchedDirectory) directories.remove(file);
    if (directory != null) {
      directoriesByKey.remove(directory.handle.getPointer());
      Kernel32.INSTANCE.CloseHandle(directory.handle);
    }
  }

  static W32API$HANDLE queueOf(NativeWatchBackend owner) {
    synchronized (owner) {
      return owner.port;
    }
  }

  /**
   * Waits for the next completed read. Returns null for a read of a directory no longer watched.
   */
  static WatchedDirectory pollNext(NativeWatchBackend owner) {
    IntByReference bytes = new IntByReference();
    PointerByReference key = new PointerByReference();
    PointerByReference overlapped = new PointerByReference();
    if (!Kernel32.INSTANCE.GetQueuedCompletionStatus(queueOf(owner), bytes, key, overlapped, INFINITE)) {
      return null;
    }

    WatchedDirectory directory;
    synchronized (owner) {
      directory = (WatchedDirectory) owner.directoriesByKey.get(key.getValue());
    }
    if (directory != null) {
      directory.bytesReturned.setValue(bytes.getValue());
    }
    return directory;
  }

  /**
   * Hands each change of a completed read on as a FileChangeEvent, then reads the directory again.
   * An empty read (the buffer overflowed) only reads again.
   */
  static void processDirectory(NativeWatchBackend owner, WatchedDirectory directory) throws IOException {
    if (directory.bytesReturned.getValue() > 0) {
      Kernel32$FILE_NOTIFY_INFORMATION info = directory.notifyInfo;
      info.read();
      while (info != null) {
        int kind = toKind(info.Action);
        if ((kind & directory.flags) != 0) {
          owner.handler.handle(new FileChangeEvent(new File(directory.file, info.getFilename()), kind));
        }
        info = info.next();
      }
    }

    synchronized (owner) {
      if (owner.directories.get(directory.file) == directory && !owner.readChanges(directory)) {
        owner.visit(directory.file);
        throw new IOException("Can't watch " + directory.file + " (error " + Kernel32.INSTANCE.GetLastError() + ")");
      }
    }
  }

  static ErrorHandler logger() {
    return Guard.getErrorHandler();
  }

  private boolean readChanges(WatchedDirectory directory) {
    return Kernel32.INSTANCE.ReadDirectoryChangesW(directory.handle, directory.notifyInfo, directory.notifyInfo.size(), directory.recursive, toNotifyFilter(directory.flags), directory.bytesReturned, directory.overlapped, null);
  }

  private static int toNotifyFilter(int mask) {
    int filter = 0;
    if ((mask & (1 | 2 | 16 | 32)) != 0) {
      // file and directory names
      filter |= 0x1 | 0x2;
    }
    if ((mask & 4) != 0) {
      // last write
      filter |= 0x10;
    }
    if ((mask & 8) != 0) {
      // last access
      filter |= 0x20;
    }
    if ((mask & 64) != 0) {
      filter |= 0x8;
    }
    if ((mask & 128) != 0) {
      filter |= 0x4;
    }
    if ((mask & 256) != 0) {
      filter |= 0x100;
    }
    return filter;
  }

  /**
   * FILE_ACTION_ADDED, REMOVED, MODIFIED, RENAMED_OLD_NAME and RENAMED_NEW_NAME as event kinds.
   */
  private static int toKind(int action) {
    switch (action) {
      case 1: return 1;
      case 2: return 2;
      case 3: return 4;
      case 4: return 16;
      case 5: return 32;
      default: return 0;
    }
  }
}
