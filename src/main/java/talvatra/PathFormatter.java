/*
 * Converts between RepositoryPath values and field text. Formatting uses the PathUtils display
 * string, and parsing returns null for blank or null input.
 */
package talvatra;

import java.text.ParseException;

import javax.swing.text.Document;

final class PathFormatter implements Transformer {
  public String format(Object value) {
    return PathUtils.toDisplayString((RepositoryPath)value);
  }

  public Object parse(String s) throws ParseException {
    if (s != null && s.trim().length() != 0) {
      if (ChangeEntry2.isValidPath(s)) {
        return RepositoryPath.fromString(s);
      }
      // Rejects non-blank text that ChangeEntry2 does not accept as a path, with error offset 0.
      throw new ParseException("Invalid path '" + s + "'", 0);
    }
    return null;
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
