// Stand-in for JNA's old Windows examples (com.sun.jna.examples.win32), which exist only for Windows:
// the native change watch that uses them is never started on other systems.
package com.sun.jna.examples.win32;

import com.sun.jna.Pointer;

public class W32API$HANDLE {
    public Pointer getPointer() {
        return null;
    }
}
