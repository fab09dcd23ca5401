package talvatra;

/**
 * Reads lines from a given document, splitting at <code>\n</code>.
 * The returned lines do not contain the <code>\n</code>.
 */
public final class DocumentLineReader {
  /**
   * The buffer is reused across calls; takeString is expected to return its content and empty it.
   */
  private final StringBuffer buffer = new StringBuffer(512);
  private final DocumentCharReader reader;

  public DocumentLineReader(SvnDocument documentProvider) {
    Guard.requireNonNull(documentProvider);
    this.reader = DocumentCharReader.create(documentProvider);
  }

  public boolean hasMore() {
    return reader.hasNext();
  }

  /**
   * The document must have at least one character left; check hasMore first. A line that ends the
   * document without a newline is returned with the flag false.
   */
  public ValueFlag readLine() {
    while (true) {
      char currentChar = reader.next();
      // The newline is never added to the buffer, so returned lines do not contain it.
      if (currentChar == '\n') {
        return new ValueFlag(Formatter2.takeAndClear(buffer), true);
      }

      buffer.append(currentChar);
      if (!reader.hasNext()) {
        return new ValueFlag(Formatter2.takeAndClear(buffer), false);
      }
    }
  }

}
