/*
 * Renders a table cell as an opaque patch filled with the cell's Color value. When bordered, it
 * adds a matte frame in the table's selection or normal background color.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ColoredCellRenderer extends JLabel implements TableCellRenderer {

  private Border normalBorder;
  private Border selectedBorder;
  private boolean bordered = true;

  protected ColoredCellRenderer(boolean bordered) {
    this.bordered = bordered;
    setOpaque(true);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // The cell value must be a Color; any other type raises ClassCastException.
    Color color = (Color) value;
    setBackground(color);

    if (bordered) {
      if (isSelected) {
        // Each border is built once, on first use, from the table's colors at that moment, and
        // then reused for every later cell.
        if (this.selectedBorder == null) {
          selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getSelectionBackground());
        }
        setBorder(this.selectedBorder);
      }
      else {
        if (this.normalBorder == null) {
          normalBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, table.getBackground());
        }
        setBorder(this.normalBorder);
      }
    }

    return this;
  }

}
