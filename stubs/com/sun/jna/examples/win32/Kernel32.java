// Stand-in for JNA's old Windows examples (com.sun.jna.examples.win32), which exist only for Windows:
// the native change watch that uses them is never started on other systems.
package com.sun.jna.examples.win32;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

public interface Kernel32 {
    // The native library is never found here: each call fails as a missing kernel32 would.
    Kernel32 INSTANCE = (Kernel32) Proxy.newProxyInstance(Kernel32.class.getClassLoader(), new Class[]{Kernel32.class},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    throw new UnsatisfiedLinkError("kernel32");
                }
            });

    W32API$HANDLE CreateFile(String name, int access, int share, Object security, int creation, int flags, W32API$HANDLE template);

    W32API$HANDLE CreateIoCompletionPort(W32API$HANDLE file, W32API$HANDLE existingPort, Pointer key, int threads);

    boolean ReadDirectoryChangesW(W32API$HANDLE directory, Kernel32$FILE_NOTIFY_INFORMATION info, int length, boolean watchSubtree,
            int notifyFilter, IntByReference bytesReturned, Kernel32$OVERLAPPED overlapped, Object completionRoutine);

    boolean GetQueuedCompletionStatus(W32API$HANDLE port, IntByReference bytes, PointerByReference key, PointerByReference overlapped, int millis);

    boolean CloseHandle(W32API$HANDLE handle);

    int GetLastError();
}
