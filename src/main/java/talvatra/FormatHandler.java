/*
 * Adapts a java.text.Format to the Transformer contract. Formatting and parsing go straight to the
 * format, and a column count and a TextAlignment are carried along for callers. Both the format
 * and the alignment are checked for null at construction.
 */
package talvatra;

import java.text.Format;
import java.text.ParseException;

import javax.swing.text.Document;

public class FormatHandler implements Transformer {
  private final Format format;
  private final int maxLength;
  private final TextAlignment filter;

  public FormatHandler(Format format, int maxLength, TextAlignment alignment) {
    this.format = Guard.requireNonNull(format);
    this.maxLength = maxLength;
    filter = Guard.requireNonNull(alignment);
  }

  public String format(Object object) {
    return format.format(object);
  }

  /**
   * Format.parseObject(String) throws ParseException when the start of the text cannot be parsed.
   */
  public Object parse(String text) throws ParseException {
    return format.parseObject(text);
  }

  public int getColumns() {
    return maxLength;
  }

  public TextAlignment getFormatInfo() {
    return filter;
  }

  /**
   * Supplies no document of its own, so callers receive null.
   */
  public Document createDocument() {
    return null;
  }
}
