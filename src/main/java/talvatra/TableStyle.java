/*
 * Supplies table styling: text, border, header, grid and selection colors, plus row height, style
 * and painter.
 */
package talvatra;

import java.awt.Color;

public interface TableStyle {
    Labeled2 getStyle();

    Color getTextColor();

    Color getBorderColor();

    Color getHeaderColor();

    Color getGridColor();

    Color getSelectedColor();

    int getRowHeight();

    CellPainter getTheme();
}
