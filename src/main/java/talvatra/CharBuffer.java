/*
 * Declares a character source that is given a range and reads chars from an offset.
 */
package talvatra;

public interface CharBuffer {
  void setRange(int startRange, int endRange);

  char[] readChars(int offset);
}
