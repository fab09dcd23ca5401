/*
 * Table cell renderer that reuses the default JTable header renderer. When the result is a JLabel,
 * it applies left alignment and sets an icon that getIconFor chooses from the label's foreground
 * color.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StatusCellRenderer implements TableCellRenderer {
    /**
     * One header renderer, taken from a throwaway JTable, is shared by all instances.
     */
    private static final TableCellRenderer headerRenderer = new JTable().getTableHeader().getDefaultRenderer();
    private TextAlignment highlighter;

    public StatusCellRenderer() {
        highlighter = TextAlignment.LEFT;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = headerRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (c instanceof JLabel) {
            JLabel label = (JLabel) c;
            highlighter.applyTo(label);
            highlighter.applyTextPosition(label);
            label.setIcon(getIconFor(label.getForeground()));
        }
        return c;
    }

    /**
     * Returns null here, so no icon is shown unless a subclass overrides this method.
     */
    protected Icon getIconFor(Color color) {
        return null;
    }
}
