/*
 * Wraps another Transformer and passes formatting, parsing and format info through to it. It swaps
 * in its own column count and a Document that is limited to max. Because Transformer.getDocument
 * calls createDocument by default, that path gets a limited document too.
 */
package talvatra;

import java.text.ParseException;

import javax.swing.text.Document;

final class LimitedTextFieldModel implements Transformer {

  private final Transformer delegate;
  private final int max;
  private final int columns;

  public LimitedTextFieldModel(Transformer model, int max, int columns) {
    delegate = model;
    this.max = max;
    this.columns = columns;
  }

  public String format(Object value) {
    return delegate.format(value);
  }

  public Object parse(String text) throws ParseException {
    return delegate.parse(text);
  }

  public int getColumns() {
    return columns;
  }

  public TextAlignment getFormatInfo() {
    return delegate.getFormatInfo();
  }

  /**
   * Returns a new document on every call, so edits in one field never reach another.
   */
  public Document createDocument() {
    return new LimitedLengthDocument(max);
  }
}
