/*
 * Passes every read, skip, mark, reset and availability call straight to a wrapped stream but
 * ignores close, so closing the wrapper leaves the wrapped stream open.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStream;

public final class DelegatingInputStream extends InputStream {
  private final InputStream delegate;

  public DelegatingInputStream(final InputStream delegate) {
    // A null delegate is rejected here rather than on the first read.
    Guard.requireNonNull(delegate);

    this.delegate = delegate;
  }

  public int read() throws IOException {
    return delegate.read();
  }

  public int read(final byte[] b) throws IOException {
    return delegate.read(b);
  }

  public int read(final byte[] b, final int off, final int len) throws IOException {
    return delegate.read(b, off, len);
  }

  public long skip(final long n) throws IOException {
    return delegate.skip(n);
  }

  public int available() throws IOException {
    return delegate.available();
  }

  /**
   * mark and reset lock this wrapper, not the delegate.
   */
  public synchronized void mark(final int readlimit) {
    delegate.mark(readlimit);
  }

  public synchronized void reset() throws IOException {
    delegate.reset();
  }

  public boolean markSupported() {
    return delegate.markSupported();
  }

  // override noop
  public void close() {
  }
}
