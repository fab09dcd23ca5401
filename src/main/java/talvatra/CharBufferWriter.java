/*
 * Appends char arrays one after another into a region of a shared CharBuffer that begins at a
 * fixed start offset, and returns a TextSpan for each run written. position counts the chars
 * written since construction, and capacity minus position is the room left.
 */
package talvatra;

final class CharBufferWriter {
  private final CharBuffer buffer;
  private final int capacity;
  private final int start;
  private int position;

  public CharBufferWriter(CharBuffer buffer, int capacity, int start) {
    this.buffer = buffer;
    this.capacity = capacity;
    this.start = start;
    position = 0;
    buffer.setRange(start, capacity);
  }

  public char[] getChars() {
    return buffer.readChars(start);
  }

  public TextSpan append(char[] cs) {
    // Guard fails when the array does not fit: with capacity 10 and position 8, at most 2 chars
    // are accepted.
    Guard.checkCondition(remaining() >= cs.length);
    System.arraycopy(cs, 0, buffer.readChars(start), position, cs.length);
    // The span receives the position from before this append, because position advances only
    // afterwards.
    TextSpan span = new TextSpan(this, cs.length, position);
    position += cs.length;
    return span;
  }

  public int remaining() {
    return capacity - position;
  }
}
