/*
 * findIndex returns the index just past the matched text, or -1 on mismatch.
 */
package talvatra;

/**
 * A token that matches its text literally.
 *
 */
class LiteralToken extends TextValueHandler {
  public LiteralToken(String text) {
    super(text);
  }

  public int findIndex(String text, int position) {
    if (!text.startsWith(this.name, position)) {
      return -1;
    }

    // Token ab in xabc at position 1 returns 3.
    return position + this.name.length();
  }

  public String toString() {
    return name;
  }
}
