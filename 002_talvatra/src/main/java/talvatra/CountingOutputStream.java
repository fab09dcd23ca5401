package talvatra;

import java.io.OutputStream;

/**
 * Discards data and only counts it, as bytes or as a second counter chosen by countBytes.
 */
final class CountingOutputStream extends OutputStream {
  private final TransferCounter sink;
  private final boolean countBytes;

  public CountingOutputStream(TransferCounter sink, boolean countBytes) {
    this.sink = sink;
    this.countBytes = countBytes;
  }

  public void write(int b) {
    sink.add(countBytes ? 1L : 0L, countBytes ? 0L : 1L);
  }

  public void write(byte[] b, int off, int len) {
    // Counts len alone; off and the array content are not used.
    sink.add(countBytes ? len : 0L, countBytes ? 0L : len);
  }
}
