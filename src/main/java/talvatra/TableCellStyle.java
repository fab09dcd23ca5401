package talvatra;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Gives table cell components the look defaults' colors and border: selection colors (the
 * unfocused ones when the table lacks focus), striped odd rows and the focus border.
 */
public final class TableCellStyle {
    private static final TableCellStyle instance = new TableCellStyle();
    private static final Border noFocusBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    public static TableCellStyle getInstance() {
        return instance;
    }

    private TableCellStyle() {
    }

    public void applyStyle(JComponent component, boolean enabled, boolean selected, boolean dropTarget,
                           boolean focused, boolean tableFocused, boolean oddRow) {
        component.setEnabled(enabled);
        component.setOpaque(true);
        Color background;
        Color foreground;
        if (selected || dropTarget) {
            background = color(tableFocused ? "Table.selectionBackground" : "Table.selectionBackgroundUnFocused", "Table.selectionBackground");
            foreground = color(tableFocused ? "Table.selectionForeground" : "Table.selectionForegroundUnFocused", "Table.selectionForeground");
        }
        else {
            background = color(oddRow ? "Table.backgroundStriped" : "Table.background", "Table.background");
            foreground = UIManager.getColor("Table.foreground");
        }
        component.setBackground(background);
        component.setForeground(foreground);
        final Border focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
        component.setBorder(focused && focusBorder != null ? focusBorder : noFocusBorder);
    }

    private static Color color(String key, String fallbackKey) {
        final Color color = UIManager.getColor(key);
        return color != null ? color : UIManager.getColor(fallbackKey);
    }
}
