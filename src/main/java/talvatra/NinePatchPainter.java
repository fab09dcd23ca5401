/*
 * Paints a nine-patch. The image rectangle that starts at the (x, y) passed to paint and spans
 * outlineWidth by outlineHeight is scaled onto a width by height area at the Graphics origin.
 * paint copies the four corner boxes unscaled and stretches the four edge strips between them;
 * paintWithCenter also stretches the middle. Each helper maps a source box in the image (its first
 * coordinate pair) onto a destination box (its second pair) with one Graphics.drawImage call.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * <summary>One-image painter.
 * </summary>
 */
public final class NinePatchPainter {
	private final BufferedImage image;
	private final int width;
	private final int height;
	private final int borderX;
	private final int borderY;

	public NinePatchPainter(final BufferedImage image, final int outlineWidth,
			final int outlineHeight, final int xCornerSize, final int yCornerSize) {
		if (image == null) {
			throw new NullPointerException();
		}

		// The middle strip must keep at least one pixel: an outline of 6 with corners of 3 is
		// rejected, while one of 7 leaves a 1-pixel strip.
		if (outlineWidth <= 2 * xCornerSize) {
			throw new IllegalArgumentException("Too small width");
		}

		if (outlineHeight <= 2 * yCornerSize) {
			throw new IllegalArgumentException("Too small height");
		}

		this.image = image;
		this.width = outlineWidth;
		this.height = outlineHeight;
		this.borderX = xCornerSize;
		this.borderY = yCornerSize;
	}

	public int getHeight() {
		return height;
	}

	public void paint(final Graphics g, final int x, final int y, final int width,
			final int height, final Component component) {
		this.drawCorner(g, x, y, 0, 0, component);
		// Top row example: for a 10 by 10 outline, corners of 3 and a 40 by 20 target, the corners
		// land unscaled at destination x 0 and 37. The 4-pixel source strip between them is
		// stretched over 34 pixels.
		this.drawHorizontalEdge(g, x + this.borderX, y, this.borderX, 0, width
				- (2 * this.borderX), component);
		this.drawCorner(g, x + this.width - this.borderX, y, width - this.borderX, 0, component);

		// dy is the source row of the bottom corners inside the image, and pdy is their
		// destination row in the target; in the example above they are y + 7 and 17.
		final int dy = y + this.height - this.borderY;
		final int pdy = height - this.borderY;

		this.drawCorner(g, x, dy, 0, pdy, component);
		this.drawHorizontalEdge(g, x + this.borderX, dy, this.borderX, pdy, width
				- (2 * this.borderX), component);
		this.drawCorner(g, x + this.width - this.borderX, dy, width - this.borderX, pdy, component);

		this.drawVerticalEdge(g, x, y + this.borderY, 0, this.borderY, height
				- (2 * this.borderY), component);
		this.drawVerticalEdge(g, x + this.width - this.borderX, y + this.borderY,
				width - this.borderX, this.borderY, height - (2 * this.borderY), component);
	}

	public void paintWithCenter(final Graphics g, final int x, final int y, final int width,
			final int height, final Component component) {
		this.paint(g, x, y, width, height, component);
		// The center goes from the outline's inner box to the target's inner box, each sized as
		// its full size minus both corners.
		this.drawCenter(g, x, y, width - (2 * this.borderX), height - (2 * this.borderY), component);
	}

	private void drawCorner(final Graphics g, final int x1, final int y1, final int x2,
			final int y2, final Component component) {
		final int x1End = x1 + this.borderX;
		final int y1End = y1 + this.borderY;

		final int x2End = x2 + this.borderX;
		final int y2End = y2 + this.borderY;

		g.drawImage(this.image, x2, y2, x2End, y2End, x1, y1, x1End, y1End, component);
	}

	private void drawHorizontalEdge(final Graphics g, final int x1, final int y1, final int x2,
			final int y2, final int width, final Component component) {
		final int source1End = x1 + this.width - (2 * this.borderX);
		final int y1End = y1 + this.borderY;

		final int x2End = x2 + width;
		final int y2End = y2 + this.borderY;

		g.drawImage(this.image, x2, y2, x2End, y2End, x1, y1, source1End, y1End, component);
	}

	private void drawVerticalEdge(final Graphics g, final int x1, final int y1, final int x2,
			final int y2, final int height, final Component component) {
		final int x1End = x1 + this.borderX;
		final int y1End = y1 + this.height - (2 * this.borderY);

		final int x2End = x2 + this.borderX;
		final int y2End = y2 + height;

		g.drawImage(this.image, x2, y2, x2End, y2End, x1, y1, x1End, y1End, component);
	}

	private void drawCenter(final Graphics g, final int x1, final int y1, final int width,
			final int height, final Component component) {
		final int y2End = this.borderY + height;
		final int x2End = this.borderX + width;

		final int yEnd = y1 + this.height - this.borderY;
		final int xEnd = x1 + this.width - this.borderX;

		g.drawImage(this.image, this.borderX, this.borderY, x2End, y2End, x1 + (this.borderX), y1
				+ (this.borderY), xEnd, yEnd, component);
	}

}
