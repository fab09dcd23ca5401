// Stand-in for JNA's old Windows examples (com.sun.jna.examples.win32), which exist only for Windows:
// the native change watch that uses them is never started on other systems.
package com.sun.jna.examples.win32;

public class Kernel32$FILE_NOTIFY_INFORMATION {
    public final byte[] buffer;

    public int Action;

    public Kernel32$FILE_NOTIFY_INFORMATION(int size) {
        buffer = new byte[size];
    }

    // Nothing fills the buffer here: it holds no record.
    public void read() {
    }

    public int size() {
        return buffer.length;
    }

    public String getFilename() {
        return "";
    }

    public Kernel32$FILE_NOTIFY_INFORMATION next() {
        return null;
    }
}
