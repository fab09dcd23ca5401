/*
 * Paints an eight-point polygon that runs from x 0 across to rightX at the top rows, through leftX
 * and aX at the middle rows, and back to rightX and 0 at the bottom rows. The top and bottom y
 * values are shifted by offsetX and the middle ones by offsetY. The shape is filled with the main
 * color from Bounds and then outlined in its dark color, so the edge stays visible over the fill.
 */
package talvatra;

import java.awt.Graphics;

final class PolygonIcon {

	private final int topY;
	private final int bottomY;
	private final int midTopY;
	private final int midBottomY;
	private final Bounds colors;

	public PolygonIcon(int topY, int bottomY, int midTopY, int midBottomY, Bounds colors) {
		this.topY = topY;
		this.bottomY = bottomY;
		this.midTopY = midTopY;
		this.midBottomY = midBottomY;
		this.colors = colors;
	}

	public void paintPolygon(Graphics g, int rightX, int leftX, int aX, int offsetX, int offsetY) {
		int[] xs = new int[]{0, rightX, leftX, aX, aX, leftX, rightX, 0};
		int[] ys = new int[]{topY + offsetX, topY + offsetX, midTopY + offsetY, midTopY + offsetY, midBottomY + offsetY, midBottomY + offsetY, bottomY + offsetX,
				bottomY + offsetX};
		g.setColor(colors.getColor());
		g.fillPolygon(xs, ys, 8);
		g.setColor(colors.getDarkColor());
		g.drawPolygon(xs, ys, 8);
	}
}
