/*
 * Table cell renderer base that reuses one icon-and-text label for every cell. Each call refills
 * icon, text and tooltip from subclass hooks, applies the shared TableCellStyle for enabled,
 * selection, focus and odd-row state, and returns the label itself. When the table is disabled,
 * HTML cell text gets a style rule so its links take the label's current foreground colour. For a
 * cell that is not selected, a non-null colour from getCellBackground replaces the styled
 * background.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public abstract class AbstractTableCellRenderer extends IconTextItem implements TableCellRenderer {

  /**
   * Kept only so getStyleSource can return it; when non-null it is applied to the label once, in
   * the constructor.
   */
  private final TextAlignment styleSource;

  protected abstract String getText2(Object data, int row);

  /**
   * Plain text is left alone; only text that both starts with <html> and ends with </html> is
   * rewritten.
   */
  public static void applyHtmlStyle(final JLabel label) {
    final String text = label.getText();
    if (text == null || !text.startsWith("<html>") || !text.endsWith("</html>")) {
      return;
    }

    // 6 and 7 are the lengths of "<html>" and "</html>", so only the inner markup remains.
    String newText = text.substring(6, text.length() - 7);
    if (!newText.startsWith("<body>")) {
      newText = "<body>" + newText + "</body>";
    }

    // The mask drops the alpha byte. toHexString omits leading zeros, so blue 0x0000FF gives "ff",
    // which is padded to six digits to form "#0000ff".
    final int rgb = label.getForeground().getRGB() & 0xFFFFFF;
    final String color = "#" + Formatter2.padAtIndex(Integer.toHexString(rgb), 6, 0, '0');

    label.setText("<html><style type=\"text/css\">a {color: " + color + "}</style>" + newText + "</html>");
  }

  protected AbstractTableCellRenderer(final TextAlignment styleSource) {
    this.styleSource = styleSource;

    if (styleSource != null) {
      styleSource.applyTo(this);
    }

    this.setHorizontalTextPosition(SwingConstants.RIGHT);
  }

  public final Component getTableCellRendererComponent(
      final JTable table,
      final Object data,
      final boolean selected,
      final boolean focused,
      final int row,
      final int column) {

    // The label is shared by all cells, so icon, text and tooltip are set on every call, even when
    // null, to clear the previous cell's values.
    final Icon icon = getCellIcon(data);
    final String text = getText2(data, row);
    final String toolTip = getToolTip(data);

    setIcon(icon);
    setText(text);
    setToolTipText(toolTip);

    // (row & 1) == 1 flags odd rows, such as row 3, for striping. This runs before the HTML
    // rewrite, which reads the foreground that the style sets.
    TableCellStyle.getInstance().applyStyle(this, table.isEnabled(), selected, false, focused, table.hasFocus(), (row & 1) == 1);

    if (!table.isEnabled()) {
      applyHtmlStyle(this);
    }

    // Selected cells keep the selection background. Otherwise a non-null hook colour overrides
    // what the style set.
    if (!selected) {
      final Color color = getCellBackground(data);
      if (color != null) {
        setBackground(color);
      }
    }

    return this;
  }

  public final TextAlignment getStyleSource() {
    return styleSource;
  }

  protected Color getCellBackground(final Object data) {
    return null;
  }

  protected String getToolTip(final Object data) {
    return null;
  }

  protected Icon getCellIcon(final Object data) {
    return SwingUtils.toIcon(data);
  }
}
