// Stand-in for JNA's old Windows examples (com.sun.jna.examples.win32), which exist only for Windows:
// the native change watch that uses them is never started on other systems.
package com.sun.jna.examples.win32;

public interface W32API {
    W32API$HANDLE INVALID_HANDLE_VALUE = new W32API$HANDLE();
}
