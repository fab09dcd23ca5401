package talvatra;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

final class ScreenRectangle extends FocusRectangle implements ExtendedEditor {

	/**
	 * Return the rectangle which represents the visible area of the specified component, relative to the top-left
	 * corner of the screen.
	 *
	 * @param table the component
	 * @return the screen rectangle of the visible area of the component
	 */
	public static ScreenRectangle of(final ResizableTable table) {
		// Width example: with visibleRect.x 10, size.width 300 and visibleRect.width 200, the
		// result is min(310, 210) - 10 = 200.
		Guard.requireNonNull(table);

		final Dimension size = table.getSize();
		final Rectangle visibleRect = table.getVisibleRect();
		final Point visibleTopLeft = visibleRect.getLocation();
		SwingUtilities.convertPointToScreen(visibleTopLeft, table);

		// visible width is min (x + width of component, x + width of viewport)
		// - x (reduce by the negative part of the x dimension)
		// visible height
		final int visibleHeight = Math.min(size.height, visibleRect.height);

		return new ScreenRectangle(new Rectangle(visibleTopLeft.x, visibleTopLeft.y, Math.min(visibleRect.x + size.width,
				visibleRect.x + visibleRect.width) - visibleRect.x, visibleHeight));
	}

	private ScreenRectangle(final Rectangle rectangle) {
		super(rectangle);
	}
}
