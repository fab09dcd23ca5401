/*
 * Table header whose tooltip comes from the header renderer of the column under the mouse, falling
 * back to the header's own tooltip when the renderer gives none.
 */
package talvatra;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class CustomHeader extends JTableHeader {
  public CustomHeader(TableColumnModel cm) {
    super(cm);
  }

  public String getToolTipText(MouseEvent event) {
    String toolTipText = null;
    Point p = event.getPoint();
    // The index is -1 when the pointer is past the last column, and then only the header-wide
    // tooltip is used.
    int index = columnModel.getColumnIndexAtX(p.x);
    if (index != -1) {
      TableColumn tableColumn = columnModel.getColumn(index);

      TableCellRenderer renderer = tableColumn.getHeaderRenderer();
      if (renderer == null) {
        renderer = getDefaultRenderer();
      }

      // The renderer is asked for a header cell with row -1, neither selected nor focused, so it
      // configures its component for this column.
      Component component = renderer.getTableCellRendererComponent(getTable(), tableColumn.getHeaderValue(), false, false, -1, index);
      if (component instanceof JComponent) {
        JComponent jComponent = (JComponent) component;

        // The component is sized to the column's header rectangle and the point is shifted into
        // its coordinates. For example, x=250 in a column starting at x=200 is forwarded as x=50.
        Rectangle cellRect = getHeaderRect(index);
        jComponent.setBounds(cellRect);

        p.translate(-cellRect.x, -cellRect.y);
        MouseEvent newEvent = new MouseEvent(jComponent, event.getID(), event.getWhen(), event.getModifiers(), p.x, p.y, event.getClickCount(), event.isPopupTrigger());

        toolTipText = jComponent.getToolTipText(newEvent);
      }
    }

    // Renderers that are not JComponents, or that return no tip, fall back to the tooltip set on
    // the header itself.
    if (toolTipText == null) {
      toolTipText = getToolTipText();
    }

    return toolTipText;
  }
}
