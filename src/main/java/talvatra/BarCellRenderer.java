/*
 * Paints each list cell with a blue score bar to the left of the normal label text.
 * getListCellRendererComponent stores the ScoredItem about to be painted, and paintComponent reads
 * its score before shifting the graphics right so the default label paints after the bar.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class BarCellRenderer extends DefaultListCellRenderer
{
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
  {
    // The list's values must be ScoredItem, or this cast fails.
    currentItem = (ScoredItem)value;

    return super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
  }

  protected void paintComponent(Graphics gfx)
  {
    Dimension size = getPreferredSize();

    Color origColor = gfx.getColor();

    final int BAR_FULL_LENGTH = 36;

    gfx.setColor(Color.blue);
    gfx.drawRect(2, 6, BAR_FULL_LENGTH, size.height - 12);

    // The score scales the 36-pixel bar: for example, a score of 0.5 fills 18 pixels.
    int barLength = RoundingUtil.roundToInt((double)BAR_FULL_LENGTH * currentItem.getScore());

    gfx.fillRect(2, 6, barLength, size.height - 12);
    gfx.setColor(origColor);
    // The 40-pixel shift is the 36-pixel bar plus a 4-pixel gap, matching the 40 extra pixels
    // added in getPreferredSize.
    gfx.translate(BAR_FULL_LENGTH +4, 0);
    super.paintComponent(gfx);
    gfx.setColor(Color.blue);
  }

  public Dimension getPreferredSize()
  {
    Dimension pS = super.getPreferredSize();

    return new Dimension(pS.width + 40, pS.height);
  }

  private ScoredItem currentItem;
}
