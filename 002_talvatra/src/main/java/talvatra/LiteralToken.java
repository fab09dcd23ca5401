package talvatra;

/**
 * A token that matches its text literally.
 *
 */
class LiteralToken extends TemplateToken {
  public LiteralToken(String text) {
    super(text);
  }

  /**
   * Returns the position just past the text, or -1 if it does not occur at position.
   */
  public int matchAt(String text, int position) {
    if (!text.startsWith(this.text, position)) {
      return -1;
    }

    return position + this.text.length();
  }

  public String toString() {
    return text;
  }
}
