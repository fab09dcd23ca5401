/*
 * Paints a 9x9 square icon. The constructor draws a faint gray gradient fill and a translucent
 * dark border into a cached image once. Each paint then fills the component's background, draws
 * that image over it, picks the foreground color from the component's enabled state, and calls the
 * subclass's paintContent to draw the glyph.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.UIManager;

abstract class BorderedSquareIcon implements Icon {
	private final BufferedImage iconImage;

	protected abstract void paintContent(Graphics2D graphics);

	protected BorderedSquareIcon(int startColor, int endColor) {
		// Image type 2 is TYPE_INT_ARGB, so the alpha-30 fill and the alpha-80 border stay
		// translucent over the background laid down in paintIcon.
		this.iconImage = new BufferedImage(9, 9, 2);
		Graphics2D graphics = this.iconImage.createGraphics();

		try {
			// Each argument is used for all three RGB channels, so it must lie in 0..255, or the
			// Color constructor throws IllegalArgumentException.
			graphics.setPaint(GraphicsUtil.createCenteredGradient(4, 4, 3, new Color(startColor, startColor, startColor, 30), new Color(endColor, endColor, endColor, 30), false));
			graphics.fillRect(1, 1, 7, 7);
			graphics.setColor(new Color(0, 0, 0, 80));
			// These four lines frame the 7x7 fill at (1,1) in the 80-alpha black set just above.
			GraphicsUtil.drawHorizontalRange(graphics, 1, 0, 7);
			GraphicsUtil.drawHorizontalRange(graphics, 1, 8, 7);
			GraphicsUtil.drawVerticalLine(graphics, 0, 1, 7);
			GraphicsUtil.drawVerticalLine(graphics, 8, 1, 7);
		} finally {
			graphics.dispose();
		}

	}

	public void paintIcon(Component component, Graphics graphics, int x, int y) {
		Graphics2D g2d = (Graphics2D) graphics;
		g2d.translate(x, y);

		try {
			// A null background falls back to white, so the translucent image always has an opaque
			// base.
			if (component.getBackground() != null)
				g2d.setColor(component.getBackground());
			else
				g2d.setColor(Color.WHITE);

			g2d.fillRect(0, 0, 9, 9);
			g2d.drawImage(this.iconImage, 0, 0, component);
			// The color chosen here is the one paintContent inherits, so subclasses draw in
			// controlText or controlShadow without checking the enabled state themselves.
			if (component.isEnabled())
				g2d.setColor(UIManager.getColor("controlText"));
			else
				g2d.setColor(UIManager.getColor("controlShadow"));

			this.paintContent(g2d);
		} finally {
			// The translation is undone in finally, so the caller's Graphics is restored even if
			// paintContent throws.
			g2d.translate(-x, -y);
		}

	}

	public int getIconWidth() {
		return 9;
	}

	public int getIconHeight() {
		return 9;
	}
}
