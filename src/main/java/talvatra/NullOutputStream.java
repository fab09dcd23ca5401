package talvatra;

import java.io.OutputStream;

/**
 * Output stream that discards everything written to it.
 */
public class NullOutputStream extends OutputStream {
    public void write(final int b) {
    }

    /**
     * Bulk writes are overridden too, so they do not fall back to one call per byte.
     */
    public void write(final byte[] b) {
    }

    public void write(final byte[] b, final int off, final int len) {
    }
}
