/*
 * Fixed table style backed by a FontSettings object: black text, a white header and grid, a yellow
 * selection color, a null border color, a row height of 8 and an empty cell painter.
 */
package talvatra;

import java.awt.Color;

class DefaultColorScheme implements TableStyle {
  private FontSettings owner;

  public DefaultColorScheme(FontSettings settings) {
    owner = settings;
  }

  public Labeled2 getStyle() {
    return owner;
  }

  public Color getTextColor() {
    return Color.BLACK;
  }

  public Color getBorderColor() {
    return null;
  }

  public Color getHeaderColor() {
    return Color.WHITE;
  }

  public Color getGridColor() {
    // The grid color follows getHeaderColor, so changing the header color changes both.
    return getHeaderColor();
  }

  public Color getSelectedColor() {
    return ColorPalette.yellowTip;
  }

  public int getRowHeight() {
    return 8;
  }

  public CellPainter getTheme() {
    return EmptyCellRenderer.INSTANCE;
  }
}
