/*
 * Paints a one-pixel line in a colour derived from the look and feel's ScrollBar.track along one
 * edge of a scroll bar, and reserves matching insets. One shared instance is created on first
 * request. It implements UIResource, which marks it as installed by the look and feel, so a UI
 * change may replace it.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

final class ScrollBarBorder implements Border, UIResource
{
    private static Border instance;
    /**
     * Looked up on the first paint and kept for every later paint.
     */
    private Color trackColor;

    public static Border getInstance()
    {
        if (instance == null) {
            instance = new ScrollBarBorder();
        }
        return instance;
    }

    private ScrollBarBorder() { }

    public boolean isBorderOpaque()
    {
        return true;
    }

    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height)
    {
        // Only JScrollBar components are expected; the cast fails for anything else.
        JScrollBar scrollBar = (JScrollBar)component;
        if (trackColor == null) {
            trackColor = GraphicsUtil.adjustColor(UIManager.getColor("ScrollBar.track"), 1.0, 0.95);
        }
        graphics.setColor(trackColor);
        // A vertical bar gets a 1-pixel line on its left
        // edge, a horizontal bar a line on its top edge, matching the insets below.
        if (scrollBar.getOrientation() == JScrollBar.VERTICAL) {
            GraphicsUtil.drawVerticalLine(graphics, x, y, height + 1);
        } else {
            GraphicsUtil.drawHorizontalLine(graphics, x, y, width + 1);
        }
    }

    public Insets getBorderInsets(Component component)
    {
        // 1 is JScrollBar.VERTICAL: vertical bars reserve one pixel on the left, horizontal bars
        // one on top.
        if (((JScrollBar)component).getOrientation() == 1) {
            return new Insets(0, 1, 0, 0);
        }
        return new Insets(1, 0, 0, 0);
    }
}
