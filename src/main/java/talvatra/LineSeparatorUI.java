/*
 * Separator UI that paints two adjacent horizontal lines across the full width, the first in the
 * foreground and the second in the background color. Colors come from the Separator defaults, and
 * the preferred size is fixed at zero by four pixels.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

public final class LineSeparatorUI extends BasicSeparatorUI {

	public static ComponentUI createUI(JComponent c) {
		return new LineSeparatorUI();
	}

	protected void installDefaults(JSeparator s) {
		LookAndFeel.installColors(s, "Separator.background",
				"Separator.foreground");
	}

	public void paint(Graphics g, JComponent c) {
		Dimension s = c.getSize();
		int left = 0;
		int right = s.width - 0;
		g.setColor(c.getForeground());
		// With left at 0, the offsets left + 1 and left + 2 evaluate to 1 and 2, so the two lines
		// sit one unit apart. right is the whole component width.
		GraphicsUtil.drawHorizontalLine(g, 0, left + 1, right);
		g.setColor(c.getBackground());
		GraphicsUtil.drawHorizontalLine(g, 0, left + 2, right);
	}

	public Dimension getPreferredSize(JComponent c) {
		return new Dimension(0, 4);
	}
}
