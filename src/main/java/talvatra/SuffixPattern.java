/*
 * Pattern that accepts text ending with a fixed string, and prints itself as "*" followed by that
 * string.
 */
package talvatra;

class SuffixPattern extends TextValueHandler {
  private SuffixPattern(String pattern) {
    super(pattern);
  }

  /**
   * Returns the index just past the first occurrence at or after from. Name "ab" in "xxab" from 0
   * gives 4, and an empty name matches at from itself.
   */
  public int findIndex(String text, int from) {
    if (name.length() == 0) {
      return from;
    }

    int indexOf = text.indexOf(name, from);
    if (indexOf < 0) {
      return -1;
    } else {
      return indexOf + name.length();
    }
  }

  /**
   * Ignores from and tests only the end of the whole text.
   */
  public boolean accepts(String text, int from) {
    return text.endsWith(name);
  }

  public String toString() {
    return new StringBuffer().append('*').append(name).toString();
  }

  SuffixPattern(String pattern, EmptyMarker2 marker) {
    this(pattern);
  }
}
