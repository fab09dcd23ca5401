/*
 * Component that paints its GlassPaneOverlay's overlay, when one is set, using coordinates given
 * relative to the screen.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class OverlayComponent extends JComponent
{
	OverlayComponent(GlassPaneOverlay overlay)
	{
		super();
		owner = overlay;
	}

	protected void paintComponent(final Graphics graphics)
	{
		if (GlassPaneOverlay.getOverlayOf(owner) == null)
		{
			return;
		}

		final Graphics2D g2 = (Graphics2D) graphics;

		// Converting the screen origin into glass-pane coordinates gives the shift. A glass pane
		// at screen (100, 50) yields (-100, -50), so a point at screen (120, 60) is drawn at (20,
		// 10).
		final Point point = new Point(0, 0);
		SwingUtilities.convertPointFromScreen(point, GlassPaneOverlay.getGlassPaneOf(owner));
		final Object renderingHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.translate(point.x, point.y);

		try
		{
			g2.setColor(GraphicsUtil.withAlpha(Color.BLACK, 192));
			g2.setStroke(new BasicStroke(1.5F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			GlassPaneOverlay.getOverlayOf(owner).paint(g2);
		}
		finally
		{
			// Undone in finally so the shared Graphics keeps its original translation and
			// antialiasing hint even if painting throws.
			g2.translate(-point.x, -point.y);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, renderingHint);
		}
	}

	final GlassPaneOverlay owner;
}
