package talvatra;

import java.awt.Rectangle;

/**
 * A label that skips validation and repainting.
 */
public abstract class IconTextItem extends TruncatingLabel {

	/**
	 * Creates the item.
	 */
	protected IconTextItem() {
	}


	/**
	 * Validation and repaint requests are dropped. These methods are final, so subclasses cannot
	 * bring them back.
	 */
	public final void validate() {
		// nothing to do
	}

	public final void revalidate() {
		// nothing to do
	}

	public final void repaint(long tm, int x, int y, int width, int height) {
		// nothing to do
	}

	public final void repaint(Rectangle r) {
		// nothing to do
	}

	/**
	 * Returns the icon and the text, separated by a space.
	 *
	 * @return      the string representation.
	 */
	public String toString() {
		// A missing icon prints as "null".
		return getIcon() + " " + getText();
	}
}
