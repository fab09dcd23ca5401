/*
 * Output stream that passes every write and flush straight to the wrapped stream.
 */
package talvatra;

import java.io.IOException;
import java.io.OutputStream;

public final class WrappingOutputStream extends OutputStream {

  private final OutputStream target;

  public WrappingOutputStream(OutputStream stream) {
    Guard.requireNonNull(stream);
    this.target = stream;
  }

  public void write(int i) throws IOException {
    target.write(i);
  }

  public void write(byte[] bytes) throws IOException {
    target.write(bytes);
  }

  public void write(byte[] bytes, int offset, int length) throws IOException {
    target.write(bytes, offset, length);
  }

  public void flush() throws IOException {
    target.flush();
  }

  public void close() throws IOException {
    // Closing only flushes, so the wrapped stream stays open and usable after this wrapper is
    // closed.
    flush();
  }
}
