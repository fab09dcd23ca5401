package talvatra;

import java.awt.Rectangle;

/**
 * An area of the screen, in screen coordinates.
 */
abstract class ScreenArea {
	private final Rectangle bounds;

	protected ScreenArea(final Rectangle bounds) {
		this.bounds = (Rectangle) Guard.requireNonNull(bounds);
	}

	public final Rectangle getBounds() {
		return bounds;
	}
}
