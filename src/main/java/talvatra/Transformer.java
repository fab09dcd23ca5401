/*
 * Converts values to and from text for a field, and supplies column width, alignment info and the
 * backing Swing Document. By default, getDocument creates a new document on every call.
 */
package talvatra;

import java.text.ParseException;

import javax.swing.text.Document;

public interface Transformer {
  String format(Object value);

  Object parse(String text) throws ParseException;

  int getColumns();

  TextAlignment getFormatInfo();

  Document createDocument();

  default Document getDocument() {
    return createDocument();
  }
}
