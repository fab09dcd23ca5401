/*
 * Discards written bytes and reports only their count to a RangeChangeListener. The count goes in
 * the first argument when countBytes is set and in the second otherwise; for example, write(buf,
 * 0, 5) with countBytes false sends (0, 5).
 */
package talvatra;

import java.io.OutputStream;

final class CountingOutputStream extends OutputStream {
  private final RangeChangeListener sink;
  private final boolean countBytes;

  public CountingOutputStream(RangeChangeListener sink, boolean countBytes) {
    this.sink = sink;
    this.countBytes = countBytes;
  }

  public void write(int b) {
    sink.onRangeChanged(countBytes ? 1L : 0L, countBytes ? 0L : 1L);
  }

  public void write(byte[] b, int off, int len) {
    sink.onRangeChanged(countBytes ? len : 0L, countBytes ? 0L : len);
  }
}
