/*
 * Holds lines of text in a UniqueList: the text constructor splits a string into lines, addLine
 * appends, getLines hands out an ArrayList copy, and asString joins the lines back with a newline
 * after each.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A list of lines.
 */
final class LineList {
  public LineList(String text) {
    // Null text gives an empty list.
    lines = (text != null) ? parseLines(text) : new UniqueList();
  }

  public LineList(Collection strings) {
    lines = new UniqueList(strings);
  }

  public List getLines() {
    return new ArrayList(lines);
  }

  public void addLine(String line) {
    lines.add(line);
  }

  public String asString() {
    return joinLines(lines);
  }

  private static String joinLines(UniqueList lines) {
    if (lines.isEmpty()) {
      // An empty list gives null, not an empty string; lines "a" and "b" give "a\nb\n".
      return null;
    }
    StringBuffer buffer = new StringBuffer();

    for (Iterator i = lines.iterator(); i.hasNext();) {
      String message = (String) i.next();
      buffer.append(message);
      buffer.append("\n");
    }
    return buffer.toString();
  }

  private static UniqueList parseLines(String s) {
    UniqueList result = new UniqueList();
    // Tabs split as well as newlines and carriage returns, so "a\tb\r\nc" yields a, b and c, and a
    // CRLF pair produces no blank line since StringTokenizer returns no empty tokens.
    StringTokenizer lines = new StringTokenizer(s, "\t\n\r");
    while (lines.hasMoreTokens()) {
      final String nextLine = lines.nextToken();
      if (nextLine.length() != 0) {
        result.add(nextLine);
      }
    }
    return result;
  }

  private final UniqueList lines;
}
