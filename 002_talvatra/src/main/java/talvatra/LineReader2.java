package talvatra;

/**
 * Reads lines from a given document, splitting at <code>\n</code>.
 * The returned lines do not contain the <code>\n</code>.
 */
public final class LineReader2 {
  /**
   * The buffer is reused across calls; takeString is expected to return its content and empty it.
   */
  private final StringBuffer buffer = new StringBuffer(512);
  private final CharReader reader;

  public LineReader2(SvnDocument documentProvider) {
    Guard.requireNonNull(documentProvider);
    this.reader = CharReader.create(documentProvider);
  }

  public boolean hasMore() {
    return reader.hasNext();
  }

  /**
   * The document must have at least one character left; check hasMore first. A line that ends the
   * document without a newline is returned with the flag false.
   */
  public LineResult readLine() {
    while (true) {
      char currentChar = reader.nextChar();
      // The newline is never added to the buffer, so returned lines do not contain it.
      if (currentChar == '\n') {
        return new LineResult(Formatter2.takeString(buffer), true);
      }

      buffer.append(currentChar);
      if (!reader.hasNext()) {
        return new LineResult(Formatter2.takeString(buffer), false);
      }
    }
  }

}
