package talvatra;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A <code>FocusRectangle</code> displays the focused object and is used by the
 * different layouters.
 */
public class FocusRectangle implements Locatable {
	private final Rectangle bounds;

	/**
	 * Create a new focus rectangle for the given coordinates.
	 */
	public FocusRectangle(Rectangle rectangle) {
		// Works on a copy, so the caller's rectangle is untouched. It grows by 2 px on each side,
		// e.g. (10, 10, 20, 8) becomes (8, 8, 24, 12).
		bounds = new Rectangle(rectangle);
		bounds.x -= 2;
		bounds.y -= 2;
		bounds.width += 4;
		bounds.height += 4;
	}

	public final Rectangle getBounds() {
		return bounds;
	}

	/**
	 * Paints the rectangle.
	 */
	public final void paint(Graphics2D gc) {
		// Below a height of 6, corners with an arc of 6 would not fit, so a plain rectangle is
		// drawn.
		if (bounds.height < 6) {
			// drawRect covers width + 1 pixels, so width - 3 keeps the outline 1 px inside the
			// bounds on every side.
			gc.drawRect(bounds.x + 1, bounds.y + 1, bounds.width - 3, bounds.height - 3);
		}
		else {
			gc.drawRoundRect(bounds.x + 1, bounds.y + 1, bounds.width - 3, bounds.height - 3, 6, 6);
		}
	}

	/**
	 * Hash and equality depend only on the bounds, consistent with equals.
	 */
	public int hashCode() {
		return bounds.hashCode();
	}

	public boolean equals(Object o) {
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final FocusRectangle other = (FocusRectangle)o;
		return CompareUtils.equalsNullSafe(bounds, other.bounds);
	}
}
