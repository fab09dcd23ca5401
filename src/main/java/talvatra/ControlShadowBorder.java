/*
 * Draws a shadowed frame: a one-pixel outline in the look and feel's controlShadow color, or gray
 * if none is set. Two bands below and to the right use the same color with alpha 170 and then 70.
 * The class holds no instance state and serves one shared instance.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

final class ControlShadowBorder extends AbstractBorder {

	private static final Border INSTANCE = new ControlShadowBorder();

	/**
	 * Bottom and right reserve 3 pixels each: the outline row plus two shadow rows.
	 */
	private static final Insets INSETS = new Insets(1, 1, 3, 3);  // top, left, bottom, right

	public Insets getBorderInsets(final Component c) {
		return INSETS;
	}

	public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int w, final int h) {
		Color lightFrame = UIManager.getColor("controlShadow");
		if (lightFrame == null) {
			lightFrame = Color.GRAY;
		}

		Color midFrame = GraphicsUtil.withAlpha(lightFrame, 170);
		Color darkFrame = GraphicsUtil.withAlpha(lightFrame, 70);

		// Translating lets the drawing use 0-based coordinates; the finally block restores the
		// origin even if painting throws.
		g.translate(x, y);
		try {
			g.setColor(lightFrame);
			g.fillRect(0, 0, w - 3, 1);
			g.fillRect(0, 0, 1, h - 3);
			g.fillRect(w - 3, 1, 1, h - 3);
			g.fillRect(1, h - 3, w - 3, 1);

			g.setColor(midFrame);
			g.fillRect(w - 3, 0, 1, 1);
			g.fillRect(0, h - 3, 1, 1);
			g.fillRect(w - 2, 1, 1, h - 3);
			g.fillRect(1, h - 2, w - 3, 1);

			// For w = 10 the right side has the outline at x 7, the mid band at x 8 and the dark
			// band at x 9; single dark pixels at the ends taper the shadow.
			g.setColor(darkFrame);
			g.fillRect(w - 2, 0, 1, 1);
			g.fillRect(0, h - 2, 1, 1);
			g.fillRect(w - 2, h - 2, 1, 1);
			g.fillRect(w - 1, 1, 1, h - 2);
			g.fillRect(1, h - 1, w - 2, 1);
		}
		finally {
			g.translate(-x, -y);
		}
	}

	private ControlShadowBorder() {
	}

	static Border getInstance() {
		return INSTANCE;
	}
}
