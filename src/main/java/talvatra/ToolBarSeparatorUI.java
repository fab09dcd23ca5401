/*
 * Draws toolbar separators as two adjacent lines across their middle, the first in the foreground
 * color and the second in the background color. A single shared instance serves every separator,
 * and installDefaults loads the Separator colors into each component. The preferred size is 10
 * thick with zero length, and the maximum size lets the length grow to Short.MAX_VALUE.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

/**
 * Custom <em>UI</em> object for toolbar separators, drawn as a two-colored line
 */
public final class ToolBarSeparatorUI extends BasicToolBarSeparatorUI {

// [CLASS FIELDS] ------------------------------------------------------------

    private static final ToolBarSeparatorUI INSTANCE = new ToolBarSeparatorUI();


    public static ComponentUI createUI(JComponent c) {
        return INSTANCE;
    }

    protected void installDefaults(JSeparator s) {
        super.installDefaults(s);

        LookAndFeel.installColors(s, "Separator.background", "Separator.foreground");
    }

    public Dimension getPreferredSize(JComponent c) {
        return createSeparatorSize(c, 0);
    }

    public Dimension getMaximumSize(JComponent c) {
        return createSeparatorSize(c, Short.MAX_VALUE);
    }

    public void paint(Graphics g, JComponent c) {
        JSeparator separator = (JSeparator)c;

        // Nothing is painted unless this check reports true; the separator then stays blank but
        // still takes up its size.
        if (!JavaVersion.isJava15()) {
            return;
        }

        Dimension s = c.getSize();

        if (separator.getOrientation() == JSeparator.VERTICAL) {
            // For a 10-wide vertical separator x is 5, so the two lines fall at columns 5 and 6,
            // starting one pixel in from the top.
            final int x = s.width / 2;
            g.setColor(c.getForeground());
            GraphicsUtil.drawVerticalLine(g, x, 1, s.height - 2);
            g.setColor(c.getBackground());
            GraphicsUtil.drawVerticalLine(g, x + 1, 1, s.height - 2);
        }
        else {
            final int y = s.height / 2;
            g.setColor(c.getForeground());
            GraphicsUtil.drawHorizontalLine(g, 1, y, s.width - 2);
            g.setColor(c.getBackground());
            GraphicsUtil.drawHorizontalLine(g, 1, y + 1, s.width - 2);
        }
    }


    private Dimension createSeparatorSize(JComponent c, int maximum) {
        JSeparator separator = (JSeparator)c;
        if (separator.getOrientation() == JSeparator.VERTICAL) {
            // The 10 is the fixed thickness across the separator; maximum is its length along the
            // orientation.
            return new Dimension(10, maximum);
        }
        return new Dimension(maximum, 10);
    }

}
