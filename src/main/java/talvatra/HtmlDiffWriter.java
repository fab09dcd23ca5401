/*
 * Writes a side-by-side comparison of two texts as an HTML table. The constructor opens the target
 * file and writes the page head, style sheet and title row; each report call then appends one
 * table row, and close ends the table and releases the file. All output goes through write, which
 * records the first IOException and skips everything after it, so no report call throws and the
 * error only surfaces from close. Each cell carries a CSS class chosen by change kind, and the
 * colours for added, removed and changed rows come from the given ChangeColorSettings.
 */
package talvatra;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class HtmlDiffWriter implements ChangeReporter {

  /**
   * Uses the platform separator, falling back to a newline when the property is missing.
   */
  private static final String lineSeparator = System.getProperty("line.separator", "\n");

  private final OutputStreamWriter writer;
  private final int tabWidth;

  private final String leftTitle;
  private final String rightTitle;

  private final ChangeColorSettings colors;

  /**
   * Holds the first write failure, including a failure to open the file; once it is set, nothing
   * more is written and close rethrows it.
   */
  private IOException writeError;

  /**
   * -1 disables wrapping; setMaxLineLength otherwise accepts only values above 10.
   */
  private int maxLineLength = -1;

  public HtmlDiffWriter(final File targetFile, final String leftTitle, final String rightTitle,
                        final ChangeColorSettings colors, final int tabWidth) {
    Guard.requireNonNull(targetFile);
    Guard.requireNonNull(leftTitle);
    Guard.requireNonNull(rightTitle);
    Guard.requireNonNull(colors);

    this.leftTitle = leftTitle;
    this.rightTitle = rightTitle;
    this.colors = colors;

    OutputStreamWriter writer = null;
    try {
      // If the file cannot be opened the writer stays null, but the recorded error makes every
      // later write return early, so the null writer is never used.
      writer = new OutputStreamWriter(new FileOutputStream(targetFile));
    } catch (FileNotFoundException e) {
      writeError = e;
    }
    this.writer = writer;
    // Clamped to at least 1 so the modulo in expandTabs never divides by zero.
    this.tabWidth = Math.max(tabWidth, 1);

    writeHeader();
  }

  /**
   * The removed text goes into the left column. The right column is an empty cell with no line
   * number.
   */
  public void reportRemoved(String line, int lineNumberBefore) {
    writeRow(line, null, lineNumberBefore, -1, "removed", "empty");
  }

  /**
   * The added text goes into the right column. The left column is left empty.
   */
  public void reportAdded(String line, int lineNumberAfter) {
    writeRow(null, line, -1, lineNumberAfter, "empty", "added");
  }

  /**
   * Unchanged lines fill both columns with the equal style.
   */
  public void reportCopied(String leftLine, String rightLine, int lineNumberLeft, int lineNumberRight) {
    writeRow(leftLine, rightLine, lineNumberLeft, lineNumberRight, "equal", "equal");
  }

  /**
   * Both columns get the changed style.
   */
  public void reportMoved(String leftLine, String rightLine, int lineNumberLeft, int lineNumberRight) {
    writeRow(leftLine, rightLine, lineNumberLeft, lineNumberRight, "changed", "changed");
  }

  public void setMaxLineLength(final int maxLineLength) {
    Guard.checkCondition(maxLineLength == -1 || maxLineLength > 10);
    this.maxLineLength = maxLineLength;
  }

  /**
   * If an error was recorded earlier, these closing tags are skipped as well; the writer is still
   * flushed and closed before that error is thrown.
   */
  public void close() throws IOException {
    writeLine("  </table>");
    writeLine("</body>");
    if (writer != null) {
      writer.flush();
      writer.close();
    }

    if (writeError != null) {
      throw writeError;
    }
  }

  private void writeHeader() {
    writeLine("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
    writeLine("<html>");
    writeLine("<head>");
    writeLine("  <meta content=\"text/html; charset=ISO-8859-1\" http-equiv=\"content-type\">");
    writeLine("  <title>File Compare</title>");
    writeLine("  <style type=\"text/css\">");
    writeLine("  #page {");
    writeLine("    font-family: sans-serif;");
    writeLine("  }");
    writeLine("  table {");
    writeLine("    border-collapse: collapse;");
    writeLine("  }");
    writeLine("  td {");
    writeLine("    white-space: nowrap;");
    writeLine("    font-family: monospace;");
    writeLine("    font-size: x-small;");
    writeLine("    vertical-align: top;");
    writeLine("  }");
    writeLine("  td.fileName {");
    writeLine("    background: " + HtmlEscaper.toHtmlColor(GraphicsUtil.grayColor(0.9f)) + ";");
    writeLine("    font-family: sans-serif;");
    writeLine("    font-size: small;");
    writeLine("  }");
    writeLine("  td.lineNumber {");
    writeLine("    text-align: right;");
    writeLine("    background: " + HtmlEscaper.toHtmlColor(Color.ORANGE) + ";");
    writeLine("  }");
    writeLine("  td.added {");
    writeLine("    background: " + HtmlEscaper.toHtmlColor(colors.getAddedBackground()) + ";");
    writeLine("  }");
    writeLine("  td.removed {");
    writeLine("    background: " + HtmlEscaper.toHtmlColor(colors.getRemovedBackground()) + ";");
    writeLine("  }");
    writeLine("  td.changed {");
    writeLine("    background: " + HtmlEscaper.toHtmlColor(colors.getModifiedBackground()) + ";");
    writeLine("  }");
    writeLine("  td.equal {");
    writeLine("    background: " + HtmlEscaper.toHtmlColor(Color.WHITE) + ";");
    writeLine("  }");
    writeLine("  td.empty {");
    writeLine("    background: " + HtmlEscaper.toHtmlColor(GraphicsUtil.grayColor(0.95f)) + ";");
    writeLine("  }");
    writeLine("  </style>");
    writeLine("  <link rel=\"stylesheet\" href=\"style.css\" type=\"text/css\">");
    writeLine("</head>");
    writeLine("<body>");
    writeLine("  <table>");
    writeLine("    <tr>");
    writeLine("      <td colspan=\"2\" class=\"filename\">" + HtmlEscaper.escape(leftTitle, true) + "</td>");
    writeLine("      <td colspan=\"2\" class=\"filename\">" + HtmlEscaper.escape(rightTitle, true) + "</td>");
    writeLine("    </tr>");
  }

  private void writeLine(final String line) {
    write(line);
    write(lineSeparator);
  }

  private void write(final String str) {
    if (writeError != null) {
      return;
    }

    try {
      writer.write(str);
    } catch (IOException e) {
      this.writeError = e;
    }
  }

  private void writeLineNumber(final int line) {
    write("<td class=\"lineNumber\">");
    // Line numbers of zero or below, such as the -1 passed for an empty side, leave the cell
    // blank.
    if (line > 0) {
      write(String.valueOf(line));
    }
    write("</td>");
  }

  private void writeCell(final String text, final String cssClass) {
    write("<td class=\"");
    write(cssClass);
    write("\">");
    // Otherwise the text is cut into chunks of maxLineLength chars joined by <br>; with 12, a
    // 30-char line gives the chunks 0-12, 12-24 and 24-30.
    if (maxLineLength < 0) {
      write(HtmlEscaper.escape(text, true));
    } else {
      int begin = 0;
      int end = begin + this.maxLineLength;
      while (end < text.length()) {
        write(HtmlEscaper.escape(text.substring(begin, end), true));
        write("<br>");
        begin = end;
        end = begin + this.maxLineLength;
      }
      write(HtmlEscaper.escape(text.substring(begin), true));
    }

    write("</td>");
  }

  private void writeRow(final String leftText, final String rightText,
                        final int lineNumberLeft, final int lineNumberRight,
                        final String leftClass, final String rightClass) {
    writeLine("      <tr>");

    // A null text means that side has no line, so it gets a blank number cell and an empty cell
    // with the given class.
    if (leftText != null) {
      String leftDisplayText = expandTabs(leftText);
      writeLineNumber(lineNumberLeft);
      writeCell(leftDisplayText, leftClass);
    } else {
      writeLineNumber(-1);
      writeCell("", leftClass);
    }

    if (rightText != null) {
      String rightDisplayText = expandTabs(rightText);
      writeLineNumber(lineNumberRight);
      writeCell(rightDisplayText, rightClass);
    } else {
      writeLineNumber(-1);
      writeCell("", rightClass);
    }
    // Writes just a separator, so the row's cells end their line before the closing tag.
    writeLine("");
    writeLine("      </tr>");
  }

  private String expandTabs(final String text) {
    // Tab stops are measured on the expanded output, not on the input index. With tabWidth 4,
    // "ab\tc" has 2 chars before the tab, so 4 - 2 % 4 = 2 spaces follow and the result is "ab
    // c".
    if (!Formatter2.containsChar(text, '\t')) {
      return text;
    }

    // Sized for the case where every char is a tab.
    StringBuffer result = new StringBuffer(text.length() * tabWidth);
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c != '\t') {
        result.append(c);
      } else {
        int spaces = tabWidth - result.length() % tabWidth;
        while (spaces-- > 0) {
          result.append(' ');
        }
      }
    }

    return result.toString();
  }

}
