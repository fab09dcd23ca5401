/*
 * Hands out text spans from a growing list of writers over one CharBuffer. It appends to the
 * newest writer and starts a new one when the text does not fit.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * A buffer for buffered list-based text storage.
 */
public final class TextChunkAllocator {
  private final List chunks;
  private final CharBuffer source;

  public TextChunkAllocator(CharBuffer source) {
    this.source = source;
    this.chunks = new ArrayList();
    this.chunks.add(new CharBufferWriter(source, 8192, 0));
  }

  public TextSpan allocate(char[] chars) {
    CharBufferWriter bufferSlice = (CharBufferWriter)chunks.get(chunks.size() - 1);
    if (bufferSlice.remaining() < chars.length) {
      // Example: with 100 chars left, a request for 200 chars starts a new 8192-char chunk and the
      // old space is abandoned. A request for 10000 chars gets a chunk of exactly 10000.
      bufferSlice = new CharBufferWriter(source, Math.max(chars.length, 8192), chunks.size());
      chunks.add(bufferSlice);
    }
    return bufferSlice.append(chars);
  }
}
