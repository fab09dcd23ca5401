/*
 * Transformer that passes text through unchanged: format uses toString and keeps null as null,
 * parse returns the string itself, with left alignment, 0 columns and no Document of its own.
 */
package talvatra;

import javax.swing.text.Document;

public final class IdentityTransformer implements Transformer {
  public String format(Object object) {
    return object != null ? object.toString() : null;
  }

  public Object parse(String value) {
    return value;
  }

  public int getColumns() {
    return 0;
  }

  public TextAlignment getFormatInfo() {
    return TextAlignment.LEFT;
  }

  public Document createDocument() {
    return null;
  }
}
