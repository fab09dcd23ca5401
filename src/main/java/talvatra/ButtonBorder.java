/*
 * Paints a flat button edge in the look and feel's control colors: a light top line, two shaded
 * lines along the bottom and a line down the right side. It has fixed insets. The class keeps no
 * instance state, so one shared instance serves every component.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

final class ButtonBorder implements Border {

	private static final Border INSTANCE = new ButtonBorder();

	public static Border getInstance() {
		return INSTANCE;
	}

	private ButtonBorder() {
	}

	public boolean isBorderOpaque() {
		return false;
	}

	public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int w, final int h) {
		ColorUIResource control = QLookAndFeel.getControl();
		ColorUIResource dark = QLookAndFeel.getControlShadow();
		Color upperLeft0 = QLookAndFeel.getControlHighlight();
		Color upperLeft = GraphicsUtil.blendColors(upperLeft0, control, 0.8);
		Color lowerRight = GraphicsUtil.blendColors(dark, control, 0.8);
		// The lowest line uses the shadow color while the component is enabled and the disabled
		// control color otherwise.
		ColorUIResource bottom = c.isEnabled() ? dark : QLookAndFeel.getControlDisabled();
		Color lowerLeft = GraphicsUtil.blendColors(dark, control, 0.5);

		g.setColor(upperLeft);
		GraphicsUtil.drawHorizontalLine(g, x, y, w - 1);

		// The two bottom lines sit at y + h - 2 and y + h - 1, so for h = 20 they fall on rows y +
		// 18 and y + 19.
		g.setColor(lowerRight);
		GraphicsUtil.drawHorizontalLine(g, x, y + h - 2, w);

		g.setColor(bottom);
		GraphicsUtil.drawHorizontalLine(g, x, y + h - 1, w);

		g.setColor(lowerLeft);
		GraphicsUtil.drawVerticalLine(g, x + w - 1, y, h - 1);
	}

	public Insets getBorderInsets(final Component c) {
		// Insets are top 1, left 3, bottom 2, right 4; the bottom 2 covers the two lines painted
		// at the foot.
		return new Insets(1, 3, 2, 4);
	}
}
