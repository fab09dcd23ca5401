/*
 * Holds one watched directory for Windows change notification through JNA: its file, handle, flags
 * and recursive setting, plus its own notification buffer, returned-byte count and OVERLAPPED
 * structure for asynchronous reads.
 */
package talvatra;

import com.sun.jna.examples.win32.Kernel32$FILE_NOTIFY_INFORMATION;
import com.sun.jna.examples.win32.Kernel32$OVERLAPPED;
import com.sun.jna.examples.win32.W32API$HANDLE;
import com.sun.jna.ptr.IntByReference;

import java.io.File;

class WatchedDirectory {
    public final File file;
    public final W32API$HANDLE handle;
    public final int flags;
    public final boolean recursive;
    public final Kernel32$FILE_NOTIFY_INFORMATION notifyInfo;
    public final IntByReference bytesReturned;
    public final Kernel32$OVERLAPPED overlapped;
    final NativeWatchBackend owner;

    public WatchedDirectory(NativeWatchBackend backend, File file, W32API$HANDLE handle, int flags, boolean recursive) {
        this.owner = backend;
        // Each instance allocates its own buffer, created with size 4096, so watches never share
        // notification memory.
        this.notifyInfo = new Kernel32$FILE_NOTIFY_INFORMATION(4096);
        this.bytesReturned = new IntByReference();
        this.overlapped = new Kernel32$OVERLAPPED();
        this.file = file;
        this.handle = handle;
        this.flags = flags;
        this.recursive = recursive;
    }
}
